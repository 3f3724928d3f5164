/*
 * Turns a click into a guarded login attempt that runs in the background. When invoked, it checks
 * the length of the view model's invite code, drops keyboard focus and starts a
 * VerifyCodeSubmitJob in the supplied scope. It hands every collaborator to the job unchanged, and
 * the job does the waiting and the login.
 */
package app.login

import app.driver.ui.DefaultResultHandler
import app.playback.MainApplication as BaseApplication

import com.garreto.driver.login.ui.LoginViewModel

import androidx.datastore.core.DataStore

import androidx.compose.ui.focus.FocusManager

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.datastore.preferences.core.Preferences

import push.PushService

class VerifyCodeClickAction(
    private val viewModel: LoginViewModel,
    private val keyboardController: FocusManager,
    private val scope: CoroutineScope,
    private val codeRef: Ref.ObjectRef<String?>,
    private val codeProvider: PushService?,
    private val navigator: BaseApplication,
    private val resultState: DataStore<Preferences>,
    private val onSuccess: (String) -> Unit,
    private val errorHandler: DefaultResultHandler,
    private val onFailure: (String) -> Unit,
    private val phoneNumber: String
) : () -> Unit {
    override fun invoke() {
        // Exactly four characters are required; any other length, including empty, makes the click
        // do nothing and launch no job.
        if (viewModel.inviteCode.length == 4) {
            // Passing false requests a non-forced focus clear, done on the calling thread before
            // the launch.
            keyboardController.clearFocus(false)
            // Each accepted click launches a new job, and nothing here cancels an earlier one that
            // is still waiting.
            scope.launch(Dispatchers.IO) {
                VerifyCodeSubmitJob(
                    codeRef,
                    codeProvider,
                    viewModel,
                    navigator,
                    resultState,
                    scope,
                    onSuccess,
                    errorHandler,
                    onFailure,
                    phoneNumber
                ).run()
            }
        }
    }
}
