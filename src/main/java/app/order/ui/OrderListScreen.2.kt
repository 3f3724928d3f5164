package app.order.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.ThemeDimens

/**
 * Stateless toggle row: it never writes isShow itself. onClick receives the same state and must
 * flip isShow.value to expand or collapse the text. Reading isShow.value here makes the row
 * recompose on every change.
 */
@Composable
fun selectableRow(
    text: String = "",
    isShow: MutableState<Boolean>,
    onClick: (MutableState<Boolean>) -> Unit
) {
    val toggleText = if (isShow.value) stringResource(R.string.select) else stringResource(R.string.unselect)
    val toggleIcon: Int = if (isShow.value) R.drawable.close else R.drawable.right
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
            .padding(horizontal = ThemeDimens.contentPaddingHorizontal, vertical = ThemeDimens.contentPaddingVertical)
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.mipmap.ic_tip),
            contentDescription = null,
            modifier = Modifier.size(ThemeDimens.iconSize, ThemeDimens.iconSize)
        )
        // weight(1f) gives this box whatever width the leading icon leaves.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // While collapsed, the text leaves room for the toggle at the bottom end
            Text(
                text,
                modifier = Modifier.padding(end = if (isShow.value) 0.dp else 44.dp),
                color = MaterialTheme.colors.onBackground,
                fontSize = ThemeDimens.textSize,
                overflow = if (isShow.value) TextOverflow.Visible else TextOverflow.Ellipsis,
                maxLines = if (isShow.value) Int.MAX_VALUE else 1
            )
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = ThemeDimens.actionPaddingBottom),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // indication = null drops the ripple. The interaction source is remembered so it
                // survives recomposition.
                Text(
                    toggleText,
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onClick(isShow) },
                    fontSize = MaterialTheme.typography.body2.fontSize
                )
                Image(
                    painter = painterResource(toggleIcon),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
            }
        }
    }
}

@Composable
fun navigationButton(index: Int, onClick: () -> Unit) {
    // Index 1 renders nothing at all, not even the spacer. Every other index, including 0 and
    // negative values, gets the spacer and the clickable image.
    if (index != 1) {
        Spacer(Modifier.height(ThemeDimens.contentPaddingVertical))
        Image(
            painter = painterResource(R.mipmap.more_detail),
            contentDescription = null,
            modifier = Modifier.clickable { onClick() }
        )
    }
}
