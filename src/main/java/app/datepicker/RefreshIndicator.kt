/*
 * Draws a 20dp radio-style canvas indicator whose look depends on refreshing, showCircle and
 * painter, with a dot that animates in while refreshing. When onRefresh is non-null, the canvas
 * also gets PdfPlaceholderModifier and a selectable modifier with RadioButton role and an
 * unbounded ripple; otherwise it only draws. IndicatorLocal is a static composition local whose
 * default comes from AlwaysTrueProvider.
 */
package app.datepicker

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object RefreshIndicator {
    const val SpinnerSize = 20f
    const val StrokeWidth = 2f
    const val ArcRadius = SpinnerSize
    /**
     * Half of ArcRadius (20 / 2 = 10), used as a radius, so the circles span the 20dp canvas.
     */
    const val ArrowOffset = ArcRadius / StrokeWidth
    const val ArrowSize = 12f
    const val ArrowStroke = StrokeWidth

    @JvmField
    val IndicatorLocal: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf(AlwaysTrueProvider)

    /**
     * A selectable ring (a dot while [refreshing]); each parameter with a default value may be
     * left out.
     */
    @Composable
    fun RefreshIndicator(
        refreshing: Boolean,
        onRefresh: (() -> Unit)?,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        // Remembered interaction source
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        contentColor: Color = MaterialTheme.colors.background,
        showCircle: Boolean = true,
        painter: Painter? = null,
        colors: RadioButtonColors = RadioButtonDefaults.colors(),
    ) {
        val circle = showCircle
        val currentPainter = painter
        // Animates to 6dp (12 / 2) over 100 ms when refreshing starts and back to 0dp when it
        // stops; the dot is drawn only while refreshing.
        val dotRadius: State<Dp> = animateDpAsState(
            if (refreshing) (ArrowSize / 2).dp else 0.dp,
            tween(durationMillis = 100)
        )
        val indicatorColor: State<Color> = colors.radioColor(enabled, refreshing)
        // Without onRefresh, neither this nor touchModifier adds anything, so the indicator is not
        // clickable.
        val clickModifier: Modifier = if (onRefresh != null) {
            Modifier.selectable(
                selected = refreshing,
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = SpinnerSize.dp),
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onRefresh
            )
        } else {
            Modifier
        }
        val touchModifier: Modifier = if (onRefresh != null) {
            Modifier.PdfPlaceholderModifier
        } else {
            Modifier
        }
        val color = contentColor
        // The touch and click modifiers come before the 2dp padding, so they cover the whole 24dp
        // box rather than only the 20dp drawing.
        Canvas(
            modifier
                .then(touchModifier)
                .then(clickModifier)
                .wrapContentSize(Alignment.Center)
                .padding(StrokeWidth.dp)
                .requiredSize(ArcRadius.dp)
        ) {
            val strokeWidth = ArrowStroke.dp.toPx()
            // Outline ring
            if (circle || refreshing && currentPainter == null) {
                drawCircle(
                    indicatorColor.value, ArrowOffset.dp.toPx() - strokeWidth / 2,
                    style = Stroke(strokeWidth)
                )
            }
            if (refreshing && currentPainter == null) {
                // The dot radius is the animated value minus 1dp, so a fully grown dot is 5dp.
                drawCircle(
                    indicatorColor.value, dotRadius.value.toPx() - strokeWidth / 2,
                    style = Fill
                )
            } else if (refreshing && currentPainter != null) {
                with(currentPainter) { draw(size) }
            } else if (!circle) {
                drawCircle(color, ArrowOffset.dp.toPx(), style = Fill)
            }
        }
    }

    /**
     * Default factory of IndicatorLocal, so reading it with no provider gives true.
     */
    object AlwaysTrueProvider : () -> Boolean {
        override fun invoke(): Boolean {
            return true
        }
    }
}
