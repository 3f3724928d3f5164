/*
 * Holds shared composable lambdas for the login screens: a snackbar using the theme's surface
 * colour, the privacy dialog content, two terms labels and two button labels. Each one is a
 * mutable @JvmField var, so any code can replace it, and callers that read it afterwards get the
 * replacement.
 */
package app.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garreto.driver.R

object UserNameSingletons {

    @JvmField
    var snackbarLambda: @Composable (SnackbarData) -> Unit = { data: SnackbarData ->
        Snackbar(data, contentColor = MaterialTheme.colors.surface)
    }

    /**
     * The dialog receives true and three do-nothing callbacks, so every action it triggers has no
     * effect here.
     */
    @JvmField
    var contentLambda: @Composable () -> Unit = {
            PrivacyDialog(true, EmptyAction, NoOpAction, { })
    }

    /**
     * The user-terms and privacy-terms labels share the primary colour and the body2 font size.
     */
    @JvmField
    var textButtonLabelLambda: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.module_login_user_terms), color = MaterialTheme.colors.primary,
                fontSize = MaterialTheme.typography.body2.fontSize
            )
    }

    @JvmField
    var secondTextButtonLabelLambda: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.module_login_privacy_terms), color = MaterialTheme.colors.primary,
                fontSize = MaterialTheme.typography.body2.fontSize
            )
    }

    @JvmField
    var buttonLabelLambda: @Composable RowScope.() -> Unit = {
            // Unlike the two text-button labels, this label sets no colour or font size.
            Text(
                stringResource(R.string.module_login_disagree)
            )
    }

    /**
     * Like the disagree label, this one takes the default text style.
     */
    @JvmField
    var secondButtonLabelLambda: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.module_login_agree_next)
            )
    }
}
