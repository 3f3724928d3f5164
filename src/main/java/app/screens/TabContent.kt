/*
 * Draws one tab's label, coloured by whether the tab is selected. For the tab at index 1 it also
 * overlays a red circular badge showing a count read from shared mutable state.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.UnselectedTabTextColor
import app.dimens.Dimens

class TabContent(
    val titleRes: Int,
    val selected: Boolean,
    val tabIndex: Int,
    val badgeCount: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        Box {
            // stringResource resolves titleRes during composition, so titleRes must be a valid
            // string resource id.
            val title:String = stringResource(titleRes)
            Text(
                text = title,
                modifier = Modifier.padding(16.dp),
                color = if (selected) MaterialTheme.colors.primary else UnselectedTabTextColor
            )
            // Unread badge, only on the second tab.
            if (tabIndex == 1 && badgeCount.value > 0) {
                // Reading badgeCount.value in this composable subscribes it to the shared state,
                // so it recomposes when the count changes. A count of zero or less hides the
                // badge. Because padding comes before background and size, the padding acts as an
                // outer margin. The red circle therefore sits inset from the Box's top-end corner.
                Text(
                    text = badgeCount.value.toString(),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = Dimens.badgeTopPadding, end = Dimens.badgeEndPadding)
                        .background(Color.Red, CircleShape)
                        .size(Dimens.badgeSize),
                    color = Color.White,
                    fontSize = MaterialTheme.typography.body2.fontSize,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
