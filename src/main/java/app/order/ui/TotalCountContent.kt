/*
 * Renders a TotalCount by handing it unchanged to TotalCountSummary.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import com.garreto.localdatabase.order.model.TotalCount

@Composable
internal fun TotalCountContent(totalCount: TotalCount) {
    TotalCountSummary(totalCount = totalCount)
}
