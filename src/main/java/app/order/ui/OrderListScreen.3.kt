package app.order.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.style.TextOverflow
import app.datepicker.WidthSpacer
import app.theme2.ThemeDimens
import app.theme.ColorPalette

/**
 * Opt-in is required because SwipeableDefaults is experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun locationRow(
    locationName: String, onResetSearch: () -> Unit = {}
) {
    // Only ever increases, by 360 per click, so each new target lies one full turn ahead and the
    // icon always spins forward. Resetting it to 0 would spin it backward.
    var angle by remember { mutableStateOf(0f) }
    // Animates from the currently shown angle to the new target, so a click during a spin extends
    // it by another turn.
    val rotationAngle by animateFloatAsState(
        targetValue = angle, animationSpec = SwipeableDefaults.AnimationSpec
    )

    WidthSpacer(ThemeDimens.dimen4_1)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ThemeDimens.dimen50_132)
            .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
            .padding(horizontal = ThemeDimens.dimen16_93, vertical = ThemeDimens.dimen10_126),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        showColorDot(
            MaterialTheme.colors.onPrimary, Modifier.padding(
                start = ThemeDimens.dimen10_105
            ))

        // weight(1f) gives the name the leftover width, keeping the icon at the row's end. Long
        // names are cut to one line.
        Text(
            text = locationName, modifier = Modifier.padding(start = ThemeDimens.dimen4_123).weight(1f),
            color = ColorPalette.errorColor, fontSize = ThemeDimens.packedUnit13,
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
        // The ripple is disabled, so the spin is the only visual feedback on a click.
        Image(
            painter = rememberVectorPainter(Icons.Filled.Refresh),
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // each click spins the icon one more full turn
                    angle += 360f
                    onResetSearch()
                }
                .rotate(rotationAngle), contentDescription = null
        )

    }
}
