package app.theme2

import key.input.ColorUtils

/**
 * 主题颜色 - 基于 key.input.ColorUtils
 */
object ThemeColors {
    /**
     * ARGB values are Long literals because values above Int.MAX_VALUE do not fit an Int literal.
     */
    val primaryBlue = ColorUtils.fromArgb(0xFF00BEFFL)

    val primaryDarkBlue = ColorUtils.fromArgb(0xFF009CFFL)

    val accentPink = ColorUtils.fromArgb(0xFFD7FFF4L)
}
