/*
 * Turns the user-terms flow into a no-argument callback: each invoke launches
 * naviToUserTermsContinuation in the held scope and returns at once.
 */
package app.login

import androidx.compose.ui.focus.FocusManager
import app.driver.ui.DefaultResultHandler
import com.garreto.driver.login.ui.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NaviToUserTermsLambda(
    private val scope: CoroutineScope,
    private val viewModel: LoginViewModel,
    private val request: DefaultResultHandler,
    private val sheetState: FocusManager,
    private val onAgreement: (String, String, String) -> Unit,
    private val agreementName: String
) : Function0<Unit> {
    override fun invoke() {
        // Each call starts a separate coroutine, so repeated calls run loads side by side, and
        // cancelling the scope stops them.
        scope.launch {
            naviToUserTermsContinuation(viewModel, request, sheetState, onAgreement, agreementName)
        }
    }
}
