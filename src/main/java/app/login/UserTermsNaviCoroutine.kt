package app.login

import app.driver.ui.DefaultResultHandler
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.login.model.PrivacyAgreements
import kotlinx.coroutines.CoroutineScope

// Loads the agreements and, when the request succeeded, passes the user agreement PDF's URL, file name and title to onResult.
class UserTermsNaviCoroutine(
    private val viewModel: LoginViewModel,
    private val request: DefaultResultHandler,
    private val onResult: (String, String, String) -> Unit,
    private val title: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.loadAgreements(request)
        // On failure nothing is passed to onResult; the caller gets no callback at all.
        if (!result.infoSucceeded) return
        val data = (result as Result.Success<*>).data as BaseResponse<PrivacyAgreements>
        // The load matches the privacy link; only the srv entry's URL and the fixed file name
        // differ.
        onResult(data.data!!.srv.url, "userAgreement.pdf", title)
    }
}
