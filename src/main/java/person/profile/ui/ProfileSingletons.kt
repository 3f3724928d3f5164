/*
 * Holds composable lambdas for the profile top bar title and a button label. Each lambda delegates
 * to an object whose invoke renders a Text from a string resource, and the title is styled as h6.
 */
package person.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ProfileSingletons {
    val topBarTitle: @Composable () -> Unit = { TitleText() }
    /**
     * The RowScope receiver is handed to ButtonLabel, which renders without using it.
     */
    val buttonLabel: @Composable RowScope.() -> Unit = { ButtonLabel(this) }
}

object TitleText {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(2131689889), style = MaterialTheme.typography.h6
        )
    }
}

object ButtonLabel {
    @Composable
    operator fun invoke(row: RowScope) {
        Text(
            stringResource(2131689891)
        )
    }
}
