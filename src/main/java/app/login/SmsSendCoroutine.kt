package app.login

import app.driver.ui.ResultHandler
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.SmsResponse
import kotlinx.coroutines.CoroutineScope

// Requests an SMS code and passes the result to the handler.
class SmsSendCoroutine(
    private val viewModel: LoginViewModel,
    private val resultSink: ResultHandler<SmsResponse>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.requestSmsCode()
        // Every result, success or failure, goes to the sink unfiltered.
        resultSink.handle(result)
    }
}
