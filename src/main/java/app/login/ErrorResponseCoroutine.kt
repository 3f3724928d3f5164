package app.login

import app.driver.ui.DefaultResultHandler
import app.playback.MainApplication as BaseApplication
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import kotlinx.coroutines.CoroutineScope

// Passes a response with error code Int.MAX_VALUE and a localized message, wrapped as a successful result, to the handler.
class ErrorResponseCoroutine(
    private val resources: BaseApplication,
    private val resultSink: DefaultResultHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val baseResponse = BaseResponse<Any>()
        // The failure is carried by errcode and errmsg, not by the Result type, which is Success
        // here.
        baseResponse.errcode = 2147483647
        baseResponse.errmsg = resources.getString(com.garreto.driver.R.string.module_common_token_empty)
        resultSink.handleError(Result.Success(baseResponse))
    }
}
