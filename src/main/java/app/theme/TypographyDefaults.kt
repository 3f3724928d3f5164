/*
 * Holds the unscaled Material typography that AppTheme uses by default, and a factory for
 * FontScaleStyles. Sizes here are plain sp, so the system font size setting enlarges them, while
 * typographyWithFontScale in AppTheme repeats the same values divided by the font scale to cancel
 * that.
 */
package app.theme

import android.content.Context
import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight

internal object TypographyDefaults {
    /**
     * Each call builds a new FontScaleStyles, which reads the font scale from the given context at
     * that moment, so a later change to the setting needs a new call.
     */
    fun fromContext(context: Context) = FontScaleStyles(context)
    /**
     * Slots left unset, such as h1 and h2, keep the library's Typography defaults. These numbers
     * must stay in step with typographyWithFontScale, which divides the same values.
     */
    val defaultTypography = Typography(
        h3 = TextStyle(
            fontSize = 32.sp,
            letterSpacing = 0.sp,
            fontWeight = FontWeight.Bold
        ),
        h4 = TextStyle(
            fontSize = 24.sp,
            letterSpacing = 0.sp,
            fontWeight = FontWeight.Bold
        ),
        h5 = TextStyle(
            fontSize = 20.sp,
            letterSpacing = 0.sp,
            fontWeight = FontWeight.Bold
        ),
        h6 = TextStyle(
            fontSize = 18.sp,
            letterSpacing = 0.sp,
            fontWeight = FontWeight.Bold
        ),
        subtitle1 = TextStyle(
            fontSize = 16.sp,
            letterSpacing = 0.15.sp,
            fontWeight = FontWeight.Bold
        ),
        subtitle2 = TextStyle(
            fontSize = 14.sp,
            letterSpacing = 0.1.sp,
            fontWeight = FontWeight.Medium
        ),
        body1 = TextStyle(
            fontSize = 14.sp,
            letterSpacing = 0.5.sp,
            fontWeight = FontWeight.Normal
        ),
        body2 = TextStyle(
            fontSize = 12.sp,
            letterSpacing = 0.25.sp,
            fontWeight = FontWeight.Normal
        ),
        button = TextStyle(
            fontSize = 16.sp,
            letterSpacing = 1.25.sp,
            fontWeight = FontWeight.Bold
        ),
        caption = TextStyle(
            fontSize = 12.sp,
            letterSpacing = 0.4.sp,
            fontWeight = FontWeight.Medium
        ),
        overline = TextStyle(
            fontSize = 12.sp,
            letterSpacing = 1.sp,
            fontWeight = FontWeight.Bold
        )
    )
}
