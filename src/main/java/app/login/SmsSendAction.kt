package app.login

import app.driver.ui.ResultHandler
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.SmsResponse
import s9.b0_2
import s9.f_2
import s9.i0_2

// Launches the SMS-code request on the given scope.
class SmsSendAction(
    private val scope: b0_2,
    private val viewModel: LoginViewModel,
    private val resultSink: ResultHandler<SmsResponse>
) : Function0<Unit> {
    override fun invoke() {
        // A fresh SmsSendCoroutine is built on each call, so no state carries over between
        // requests.
        f_2.v(this.scope, i0_2.c, 0, SmsSendCoroutine(this.viewModel, this.resultSink), 2)
    }
}
