/*
 * Measures the content with the incoming constraints unchanged, enlarges the reported size to at
 * least the minimum in each dimension, and centres the content in any extra space. Equality and
 * hash depend only on size, so two instances with the same size compare equal.
 */
package app.datepicker

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import kotlin.math.roundToInt

/**
 * Makes the content at least [size] large and centres it.
 */
class MinSizeModifier(val size: DpSize) : LayoutModifier {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width = placeable.width.coerceAtLeast(size.width.roundToPx())
        val height = placeable.height.coerceAtLeast(size.height.roundToPx())
        return layout(width, height) {
                val x = ((width - placeable.width) / 2f).roundToInt()
                val y = ((height - placeable.height) / 2f).roundToInt()
                placeable.placeRelative(x, y)
        }
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? MinSizeModifier ?: return false
        return size == otherModifier.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
