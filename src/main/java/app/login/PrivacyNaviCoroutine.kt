package app.login

import app.driver.ui.DefaultResultHandler
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.login.model.PrivacyAgreements
import kotlinx.coroutines.CoroutineScope

// Loads the agreements and, when the request succeeded, passes the privacy PDF's URL, file name and title to onResult.
class PrivacyNaviCoroutine(
    private val viewModel: LoginViewModel,
    private val request: DefaultResultHandler,
    private val onResult: (String, String, String) -> Unit,
    private val title: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.loadAgreements(request)
        // An unsuccessful result returns here, so onResult is never called on failure.
        if (!result.infoSucceeded) return
        // The casts and !! assume a succeeded result is a Success holding non-null
        // PrivacyAgreements; otherwise they throw.
        val data = (result as Result.Success<*>).data as BaseResponse<PrivacyAgreements>
        onResult(data.data!!.privacy.url, "privacy.pdf", title)
    }
}
