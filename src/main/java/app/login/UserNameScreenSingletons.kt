package app.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.garreto.driver.R

object UserNameScreenSingletons {
    // Declared first so it is initialised before buttonLabel wraps it
    val ButtonLabelContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.next))
    }

    /**
     * Wraps ButtonLabelContent as an untracked composable lambda. The integer is its composition
     * key, so changing it changes the lambda's group identity.
     */
    var buttonLabel: ComposableLambda = composableLambdaInstance(1439249806, false, ButtonLabelContent)
}
