/*
 * Defines the Material small, medium and large corner shapes, 4, 8 and 16 dp, that AppTheme
 * installs.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

internal object ShapeDefaults {
    val defaultShapes = Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(8.dp),
        large = RoundedCornerShape(16.dp),
    )
}
