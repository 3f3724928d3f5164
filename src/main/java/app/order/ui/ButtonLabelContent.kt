/*
 * Supplies a button's row label that shows a waiting text while the loading flag given at
 * construction is set, and a search-order text otherwise.
 */
package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garreto.driver.R

internal class ButtonLabelContent(
    private val loading: Boolean,
) {
    @Composable
    fun RowScope.Content() {
        // Only the waiting text is coloured onPrimary.
        if (loading) {
            Text(stringResource(R.string.wait_toast), color = MaterialTheme.colors.onPrimary)
        } else {
            Text(stringResource(R.string.search_order))
        }
    }
}
