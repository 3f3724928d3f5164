/*
 * Lays out the consent row: a start-padded hint, a first text button labelled by
 * UserNameSingletons, a joining word, and a second text button labelled by ClickableLabelContent.
 */
package app.login

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dimens.Dimens
import com.garreto.driver.R

// Renders the hint text and the two text buttons wired to the given callbacks.
class VerifyActionsContent(
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
            val s1 = stringResource(R.string.module_login_agree)
            val c = MaterialTheme.colors.onBackground
            val a = Modifier
            val m = Dimens.hintStartPadding
            val zero = 0.dp
            // Only the start side gets padding, from Dimens.hintStartPadding.
            val h = a.padding(m, zero, zero, zero)
            Text(s1, h, c)
            // Zero content padding removes TextButton's default inner padding, so the button
            // labels sit close to the surrounding text.
            TextButton(onFirstClick, contentPadding = PaddingValues(zero, zero, zero, zero),
                content = UserNameSingletons.textButtonLabelLambda)
            Text(stringResource(R.string.module_login_and))
            // Both the button and its clickable label are wired to onSecondClick.
            TextButton(onSecondClick, contentPadding = PaddingValues(zero, zero, zero, zero),
                content = { ClickableLabelContent(onSecondClick)(this) })
    }
}
