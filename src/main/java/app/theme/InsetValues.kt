/*
 * Groups rounded-corner shapes as properties of a class, so each instance builds its own set;
 * every value gives corner radii, not spacing.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

internal class InsetValues {
    /**
     * Square only at the bottom end corner; the other three are rounded by 8 dp.
     */
    val outerPadding = RoundedCornerShape(
        topStart = 8.dp,
        topEnd = 8.dp,
        bottomEnd = 0.dp,
        bottomStart = 8.dp
    )
    val innerPadding = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 4.dp, bottomStart = 4.dp)
    val dotSpacing = RoundedCornerShape(2.dp)
    val chipPadding = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    val tightPadding = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    val wideInset = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    val gapMedium = RoundedCornerShape(8.dp)
}
