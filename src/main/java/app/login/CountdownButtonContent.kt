/*
 * Draws a fixed-width, right-aligned button label. When useFallbackLabel is set, the label shows
 * the resend text in the primary colour. Otherwise it shows the countdown text in the error
 * colour, with the seconds left filled in.
 */
package app.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.dimens.Dimens
import app.theme.ColorPalette
import com.garreto.driver.R

// Renders the button label: the fixed text, or the formatted text with the remaining seconds.
class CountdownButtonContent(
    private val useFallbackLabel: Boolean,
    private val secondsLeft: State<Int>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
            val label: String
            val color: androidx.compose.ui.graphics.Color

            if (useFallbackLabel) {
                label = stringResource(R.string.module_login_verifycode_resend)
            } else {
                // secondsLeft.value is the only format argument, and reading it during composition
                // makes the label recompose whenever that State changes.
                label = String.format(stringResource(R.string.module_login_verifycode_count_down), *arrayOf<Any?>(secondsLeft.value))
            }
            // The colour follows the same flag as the text.
            if (useFallbackLabel) {
                color = MaterialTheme.colors.primary
            } else {
                color = ColorPalette.errorColor
            }
            val typography = MaterialTheme.typography
            val fontSize = typography.body2.fontSize
            // The font size comes from body2, while the letter spacing comes from body1.
            val letterSpacing = typography.body1.letterSpacing
            // The fixed width from Dimens keeps the label's width the same whatever its text is.
            val s1 = Modifier.width(Dimens.countdownLabelSize)
            Text(label, s1, color, fontSize, letterSpacing = letterSpacing, textAlign = TextAlign.Right)
    }
}
