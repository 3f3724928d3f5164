/*
 * Wraps a login click as a plain () -> Unit callback that hands all its captured dependencies to
 * privacyNavigation inside a coroutine.
 */
package app.login

import app.driver.ui.DefaultResultHandler
import com.garreto.driver.login.ui.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginClickHandler(
    private val scope: CoroutineScope,
    private val model: LoginViewModel,
    private val navigator: DefaultResultHandler,
    private val state: androidx.compose.ui.focus.FocusManager,
    private val onLogin: (String, String, String) -> Unit,
    private val account: String,
) : () -> Unit {
    override fun invoke() {
        // Each click launches its own coroutine, so rapid repeated clicks can run
        // privacyNavigation overlapping one another.
        scope.launch {
            privacyNavigation(model, navigator, state, onLogin, account)
        }
    }
}
