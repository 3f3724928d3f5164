/*
 * Draws a full-width bar with one button, labelled by ReceiveOrderComposables2, whose click calls
 * the supplied callback. The outer Box paints the theme background and adds top padding. The inner
 * Row adds horizontal and bottom padding and centres its content vertically.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.theme2.ThemeDimens
import app.theme.AppDimensions

class OrderRowContent(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.background, RectangleShape)
                .padding(top = ThemeDimens.actionBarTopPadding)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ThemeDimens.actionHorizontalPadding)
                    .padding(bottom = ThemeDimens.actionBottomPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) exists only inside the Row scope. With the button as the row's sole
                // child, it makes the button span the whole padded width.
                val buttonModifier = Modifier
                    .weight(1f)
                    .height(AppDimensions().buttonHeight)
                // Keyed on onClick, so the wrapper lambda is rebuilt only when a different
                // callback is passed, not on every recomposition.
                val onButtonClick = remember(onClick) { { onClick() } }
                Button(onClick = onButtonClick, modifier = buttonModifier) {
                    ReceiveOrderComposables2()
                }
            }
        }
    }
}
