/*
 * Holds shared Compose Color constants, each a fully opaque ARGB value, for the order UI.
 */
package app.order.ui

import androidx.compose.ui.graphics.Color

/**
 * 颜色常量集合
 */
object ColorPalette {
    val lightBlue = Color(0xFF00BEFF)
    val darkBlue = Color(0xFF00BEFF)
    val pink = Color(0xFFFC894D)
    val green = Color(0xFF05BE74)
    val lightGreen = Color(0xFF05BE74)
    val darkGreen = Color(0xFF05BE74)
}
