/*
 * Draws a rounded horizontal percentage bar. A Surface paints the track colour, and
 * drawWithContent then paints a filled rounded rect proportional to percent. It also draws an "N%"
 * label in the onPrimary colour, right-aligned inside the filled part, but only when the fill is
 * wide enough to hold it.
 */
package app.datepicker

import android.graphics.Paint
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

@Composable
fun PercentProgress(
    modifier: Modifier,
    percent: Int,
    strokeWidth: Dp,
    progressColor: Color = MaterialTheme.colors.primary,
    trackColor: Color = MaterialTheme.colors.background,
) {

    val textColor = MaterialTheme.colors.onPrimary.toArgb()
    val text = "$percent%"

    // The Paint is kept across recompositions, but its colour is set again each time so theme
    // changes apply.
    val paint = remember { Paint() }
    paint.color = textColor
    val shape = RoundedCornerShape(strokeWidth)

    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(strokeWidth))
            .drawWithContent {
                // The track is drawn first so the filled part lands on top of it.
                drawContent()
                // A 200 px wide bar at 45 percent fills 90 px.
                val progressWidth = size.width * percent / 100
                // The text size follows the bar height, and the baseline below uses the same 0.8
                // factor.
                paint.textSize = size.height * 0.8f
                val textWidth = paint.measureText(text)
                // Horizontal room the label takes at the end of the bar
                val labelSpace = size.height * 0.5f + textWidth
                drawRoundRect(
                    color = progressColor,
                    size = Size(progressWidth, size.height),
                    cornerRadius = CornerRadius(strokeWidth.toPx(), strokeWidth.toPx())
                )
                // The label is only drawn when the bar is wide enough to hold it
                if (progressWidth > labelSpace * 1.2) {
                    // With height 20 and text width 30, labelSpace is 40, so the label appears
                    // once the fill passes 48 px and starts at fill minus 40, ending 10 px short
                    // of the fill's end.
                    drawContext.canvas.nativeCanvas.drawText(
                        text,
                        size.width * percent / 100 - labelSpace,
                        size.height * 0.8f,
                        paint
                    )
                }
            },
        shape = shape,
        color = trackColor
    ) {}
}
