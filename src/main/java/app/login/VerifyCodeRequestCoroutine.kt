/*
 * Logs in once a verification code is available and routes the outcome. run polls codeRef,
 * refreshing it from the push service every 100 ms, then calls viewModel.login. A successful
 * result goes to handleLoginResult, and anything else goes to handleError. The nested classes
 * adapt error reporting and the phone-bound success callback to zero-argument functions.
 */
package app.login

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.driver.ui.DefaultResultHandler
import app.playback.MainApplication as BaseApplication
import push.PushService
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.infoSucceeded
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerifyCodeRequestCoroutine(
    private val codeRef: Ref.ObjectRef<String?>,
    private val source: PushService?,
    private val viewModel: LoginViewModel,
    private val resources: BaseApplication,
    private val sessionStore: DataStore<Preferences>,
    private val scope: CoroutineScope,
    private val onError: (String) -> Unit,
    private val handler: DefaultResultHandler,
    private val onSuccess: (String) -> Unit,
    private val phone: String,
) {

    suspend fun run() {
        // Poll every 100 ms until a non-empty code is available.
        while (true) {
            // codeRef is shared with the caller, so a code written there before or during polling
            // ends the loop.
            val code = codeRef.element
            if (code != null && code.isNotEmpty()) {
                break
            }
            delay(100L)
            // With a null source each poll writes null, so only another writer of codeRef can end
            // the loop.
            codeRef.element = source?.code()
        }

        var result = viewModel.login(codeRef.element ?: "")
        if (result.infoSucceeded) {
            // handleLoginResult gets the current input text as its phone, while the success
            // callback receives the constructor's phone.
            val phoneValue = viewModel.phoneInput.text
            handleLoginResult(
                context = resources,
                phone = phoneValue,
                dataStore = sessionStore,
                loginResp = result,
                scope = scope,
                onFailure = VerifyCodeErrorCallback(scope, resources, handler),
                onFrozen = { ShowErrorReasonCoroutine(onError, it).run() },
                onSuccess = StringCallbackInvoker(onSuccess, phone),
            )
        } else {
            handler.handleError(result)
        }
    }

    class VerifyCodeErrorCallback(
        private val scope: CoroutineScope,
        private val resources: BaseApplication,
        private val handler: DefaultResultHandler,
    ) : () -> Unit {

        override fun invoke() {
            // Reporting runs in a new coroutine in the given scope, so invoke returns at once.
            scope.launch {
                VerifyCodeErrorReport(resources, handler).report()
            }
        }
    }

    class StringCallbackInvoker(
        private val onSuccess: (String) -> Unit,
        private val phone: String,
    ) : () -> Unit {

        override fun invoke() {
            onSuccess(phone)
        }
    }
}
