/*
 * Loads agreements through the view model; on success it clears focus and passes the service URL,
 * a fixed PDF file name and the agreement name to onAgreement, otherwise it does nothing.
 */
package app.login

import androidx.compose.ui.focus.FocusManager
import app.driver.ui.DefaultResultHandler
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.login.model.PrivacyAgreements

// 用户协议相关实现
suspend fun naviToUserTermsContinuation(viewModel: LoginViewModel, request: DefaultResultHandler, sheetState: FocusManager, onAgreement: (String, String, String) -> Unit, agreementName: String) {
    val result = viewModel.loadAgreements(request)
    if (result.infoSucceeded) {
        sheetState.clearFocus()
        // Relies on infoSucceeded implying a Success with a non-null body; otherwise the cast or
        // !! throws.
        val data = (result as Result.Success<BaseResponse<PrivacyAgreements>>).data.data!!
        onAgreement(data.srv.url, "userAgreement.pdf", agreementName)
    }
}
