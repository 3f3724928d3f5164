package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * 主题颜色 - 基于 Compose Color
 */
object ThemeColors {
    /**
     * ARGB values are Long literals because values above Int.MAX_VALUE do not fit an Int literal.
     */
    val primaryBlue = Color(0xFF00BEFFL)

    val primaryDarkBlue = Color(0xFF009CFFL)

    val accentPink = Color(0xFFD7FFF4L)

    // the itinerary card of the order square
    val cardBackground = Color(0xFFD7FFF4L)
}
