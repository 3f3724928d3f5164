/*
 * Obtains a verification code and submits it through the view model's login, then routes the
 * result. The code is taken from codeRef when that already holds a non-empty value; otherwise
 * codeProvider is polled, and each poll is written back into codeRef. A result with infoSucceeded
 * goes to handleLoginResult with three callbacks built here, and any other result goes to
 * errorHandler.handleError.
 */
package app.login

import app.driver.ui.DefaultResultHandler
import app.playback.MainApplication as BaseApplication

import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.infoSucceeded

import androidx.datastore.core.DataStore

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import androidx.datastore.preferences.core.Preferences

import push.PushService

class VerifyCodeSubmitJob(
    private val codeRef: Ref.ObjectRef<String?>,
    private val codeProvider: PushService?,
    private val viewModel: LoginViewModel,
    private val navigator: BaseApplication,
    private val resultState: DataStore<Preferences>,
    private val scope: CoroutineScope,
    private val onSuccess: (String) -> Unit,
    private val errorHandler: DefaultResultHandler,
    private val onFailure: (String) -> Unit,
    private val phoneNumber: String
){
    suspend fun run(){
        var code: String? = codeRef.element
        // Poll the provider until a code is available
        while(code.isNullOrEmpty()){
            // Waits 100 ms per pass and the delay is cancellable; with a null codeProvider every
            // pass stores null into codeRef and the loop keeps waiting.
            delay(100)
            codeRef.element = codeProvider?.getCode()
            code = codeRef.element
        }
        // The loop exits only with a non-empty code, so the empty-string fallback is not reached.
        val result = viewModel.login(code ?: "")
        if(result.infoSucceeded){
            val phone = viewModel.phoneInput.text
            handleLoginResult(
                navigator,
                phone,
                resultState,
                result,
                scope,
                {
                    this.scope.launch {
                        ErrorResponseCoroutine(navigator, errorHandler).invoke(this)
                    }
                },
                { ShowErrorReasonCoroutine(onSuccess, it).run() },
                {
                    // onFailure receives the constructor's phoneNumber, not the phone text read
                    // from the view model above.
                    this.onFailure(phoneNumber)
                }
            )
        }else{
            errorHandler.handleError(result)
        }
    }
}
