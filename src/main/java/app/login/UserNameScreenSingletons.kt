package app.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garreto.driver.R

object UserNameScreenSingletons {
    // Declared first so it is initialised before buttonLabel wraps it
    val ButtonLabelContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.next))
    }

    /**
     * The same label as ButtonLabelContent.
     */
    var buttonLabel: @Composable RowScope.() -> Unit = ButtonLabelContent
}
