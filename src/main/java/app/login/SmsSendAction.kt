/*
 * Turns the SMS-code request into a no-argument callback. Each call launches a new
 * SmsSendCoroutine on the IO dispatcher inside the given scope, so the request's lifetime is bound
 * to that scope.
 */
package app.login

import app.driver.ui.ResultHandler
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.SmsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Launches the SMS-code request on the given scope.
class SmsSendAction(
    private val scope: CoroutineScope,
    private val viewModel: LoginViewModel,
    private val resultSink: ResultHandler<SmsResponse>
) : Function0<Unit> {
    override fun invoke() {
        this.scope.launch(Dispatchers.IO, block = SmsSendCoroutine(this.viewModel, this.resultSink))
    }
}
