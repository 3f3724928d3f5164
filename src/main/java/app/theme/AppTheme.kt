/*
 * Builds the app's Material theme from two fixed colour sets, shared shapes and one of two
 * typographies. AppTheme picks dark or light colours from the night bits of the current
 * configuration unless the caller says otherwise. It picks a typography whose sizes either grow
 * with the system font scale or are divided by it to cancel it. It can also make the hosting
 * activity's window draw behind the system bars, and composables below read the chosen colours
 * back through appColors.
 */
package app.theme

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.core.view.WindowCompat

/**
 * Built with lightColors, so the slots left out here (surface, onSurface, onError) take the
 * library's light defaults and isLight stays true.
 */
internal val lightColors: Colors = lightColors(
    primary = ColorPalette.primaryColor,
    primaryVariant = ColorPalette.primaryColor,
    secondary = ColorPalette.secondaryColor,
    secondaryVariant = ColorPalette.secondaryColor,
    background = ColorPalette.backgroundColor,
    error = ColorPalette.errorColor,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = ColorPalette.onBackgroundColor
)

/**
 * Built with the Colors constructor rather than darkColors, so every slot is given by hand.
 * isLight = false lets components that check it treat the scheme as dark. Background and surface
 * share one value, so they look the same.
 */
internal val darkColors = Colors(
    primary = ColorPalette.primaryDarkColor,
    primaryVariant = ColorPalette.primaryDarkColor,
    secondary = ColorPalette.secondaryDarkColor,
    secondaryVariant = ColorPalette.secondaryDarkColor,
    background = Color(0xFF121212L),
    surface = Color(0xFF121212L),
    error = ColorPalette.errorDarkColor,
    onPrimary = Color.Black,
    onSecondary = Color.Black,
    onBackground = Color.White,
    onSurface = Color.White,
    onError = Color.Black,
    isLight = false
)

/**
 * The darkTheme default masks uiMode with UI_MODE_NIGHT_MASK: night-yes bits give dark colours,
 * while night-no or undefined give light. Because it reads LocalConfiguration.current, a
 * configuration change recomposes with the new choice.
 */
@Composable
internal fun AppTheme(
    darkTheme: Boolean = ((LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES),
    scaledTypography: Boolean = false,
    edgeToEdge: Boolean = false,
    content: @Composable () -> Unit
) {
    // Read once here because both the window call and the scaled typography need it.
    val context = LocalContext.current
    // Edge to edge: the content is laid out behind the status and navigation bars.
    if (edgeToEdge) {
        // SideEffect runs after each composition that commits, so the window is changed only once
        // the UI is applied. The as? cast leaves the window untouched when the context is not
        // itself an Activity, for example a wrapper around one.
        SideEffect { (context as? Activity)?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) } }
    }
    // Colours, typography and shapes chosen above reach every composable inside content through
    // MaterialTheme.
    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        typography = if (scaledTypography) typographyWithFontScale(context) else TypographyDefaults.defaultTypography,
        shapes = ShapeDefaults.defaultShapes,
        content = content
    )
}

/** The colours of the theme in effect. */
@Composable
internal fun appColors(): Colors = MaterialTheme.colors

// Sizes are divided by the font scale so the system font size setting has no effect
private fun typographyWithFontScale(context: Context) : Typography {
    // Example: with fontScale 1.3, h3 becomes 32 / 1.3 ≈ 24.6 sp, and sp conversion multiplies
    // that back by 1.3, which gives the same pixels as 32 sp at scale 1.
    val fontScale = context.resources.configuration.fontScale
    // Uses the same styles and weights as TypographyDefaults.defaultTypography, with each size and
    // letter spacing divided by the scale, so a change to one set must be made in the other.
    return Typography(
        h3 = TextStyle(
            fontSize = (32 / fontScale).sp,
            letterSpacing = 0.sp,
            fontWeight = FontWeight.Bold
        ),
        h4 = TextStyle(
            fontSize = (24 / fontScale).sp,
            letterSpacing = 0.sp,
            fontWeight = FontWeight.Bold
        ),
        h5 = TextStyle(
            fontSize = (20 / fontScale).sp,
            letterSpacing = 0.sp,
            fontWeight = FontWeight.Bold
        ),
        h6 = TextStyle(
            fontSize = (18 / fontScale).sp,
            letterSpacing = 0.sp,
            fontWeight = FontWeight.Bold
        ),
        subtitle1 = TextStyle(
            fontSize = (16 / fontScale).sp,
            letterSpacing = (0.15 / fontScale).sp,
            fontWeight = FontWeight.Bold
        ),
        subtitle2 = TextStyle(
            fontSize = (14 / fontScale).sp,
            letterSpacing = (0.1 / fontScale).sp,
            fontWeight = FontWeight.Medium
        ),
        body1 = TextStyle(
            fontSize = (14 / fontScale).sp,
            letterSpacing = (0.5 / fontScale).sp,
            fontWeight = FontWeight.Normal
        ),
        body2 = TextStyle(
            fontSize = (12 / fontScale).sp,
            letterSpacing = (0.25 / fontScale).sp,
            fontWeight = FontWeight.Normal
        ),
        button = TextStyle(
            fontSize = (16 / fontScale).sp,
            letterSpacing = (1.25 / fontScale).sp,
            fontWeight = FontWeight.Bold
        ),
        caption = TextStyle(
            fontSize = (12 / fontScale).sp,
            letterSpacing = (0.4 / fontScale).sp,
            fontWeight = FontWeight.Medium
        ),
        overline = TextStyle(
            fontSize = (12 / fontScale).sp,
            letterSpacing = (1 / fontScale).sp,
            fontWeight = FontWeight.Bold
        )
    )
}
