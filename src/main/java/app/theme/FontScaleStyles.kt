package app.theme

import android.content.Context
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight

internal class FontScaleStyles(context: Context) {
    val defaultTypography: TextStyle

    init {
        // Sizes are divided by the font scale so the system font size setting has no effect
        val fontScale = context.resources.configuration.fontScale
        // With fontScale 1.25, the size is 10 / 1.25 = 8sp, which still renders like 10sp
        // unscaled.
        defaultTypography = TextStyle(
            fontSize = (10 / fontScale).sp,
            letterSpacing = (0.25 / fontScale).sp,
            fontWeight = FontWeight.Normal
        )
    }
}
