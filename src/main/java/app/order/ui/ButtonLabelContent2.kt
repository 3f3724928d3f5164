/*
 * Draws the stored label as a Text in the theme's body1 style, taking a RowScope so it can serve
 * as a button's row content.
 */
package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class ButtonLabelContent2(
    private val label: String,
    private val flags: Int,
) {
    @Composable
    operator fun invoke(rows: RowScope) {
        Text(label, style = MaterialTheme.typography.body1)
    }
}
