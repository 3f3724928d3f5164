/*
 * Builds an error response carrying the localized verify-code error text and errcode
 * Int.MAX_VALUE, wraps it in Result.Success, and passes it to the result handler's handleError.
 */
package app.login

import app.playback.MainApplication as BaseApplication
import com.garreto.driver.R
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import app.driver.ui.DefaultResultHandler

class VerifyCodeErrorReport(
    private val resources: BaseApplication,
    private val handler: DefaultResultHandler,
) {

    suspend fun report() {
        val error: BaseResponse<*> = BaseResponse<Any>()
        error.errcode = Int.MAX_VALUE
        error.errmsg = resources.getString(R.string.toast_verify_code_error)
        val result: Result<BaseResponse<*>> = Result.Success(error)
        handler.handleError(result)
    }
}
