/*
 * Keyboard-action callback for the verification code field. When invoked, it checks the view
 * model's inviteCode and may clear focus and launch a VerifyCodeRequestCoroutine in the given
 * scope. It passes through the shared code reference, push service, session store, callbacks and
 * phone unchanged.
 */
package app.login

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.garreto.driver.login.ui.LoginViewModel
import app.driver.ui.DefaultResultHandler
import app.playback.MainApplication as BaseApplication
import push.PushService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class VerifyCodeKeyListener(
    private val viewModel: LoginViewModel,
    private val keyboard: FocusManager,
    private val scope: CoroutineScope,
    private val codeRef: Ref.ObjectRef<String?>,
    private val source: PushService?,
    private val resources: BaseApplication,
    private val sessionStore: DataStore<Preferences>,
    private val onError: (String) -> Unit,
    private val handler: DefaultResultHandler,
    private val onSuccess: (String) -> Unit,
    private val phone: String,
) : (KeyboardActionScope) -> Unit {

    override fun invoke(receiver: KeyboardActionScope) {
        // Only submit once all four digits have been entered.
        if (viewModel.inviteCode.length == 4) {
            // Non-forced clear, so a component that has captured focus keeps it.
            keyboard.clearFocus(false)
            // The request runs on the IO dispatcher and invoke returns immediately, so each
            // qualifying key action starts its own request.
            scope.launch(Dispatchers.IO) {
                VerifyCodeRequestCoroutine(
                    codeRef, source, viewModel, resources, sessionStore,
                    scope, onError, handler, onSuccess, phone
                ).run()
            }
        }
    }
}
