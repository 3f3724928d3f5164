package app.login

import app.driver.ui.DefaultResultHandler
import app.playback.MainApplication
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import s9.b0_2

// Passes a response with error code Int.MAX_VALUE and a localized message, wrapped as a successful result, to the handler.
class ErrorResponseCoroutine(
    private val resources: MainApplication,
    private val resultSink: DefaultResultHandler
) : suspend (b0_2) -> Unit {
    override suspend fun invoke(scope: b0_2) {
        val baseResponse = BaseResponse<Any>()
        // The failure is carried by errcode and errmsg, not by the Result type, which is Success
        // here.
        baseResponse.errcode = 2147483647
        baseResponse.errmsg = resources.getString(2131689686)
        resultSink.handleError(Result.Success(baseResponse))
    }
}
