/*
 * Loads the agreements through the login view model using the given result handler. When the
 * result reports success, it passes the privacy agreement's URL, a fixed PDF file name and the
 * stored title to onResult.
 */
package person.profile.ui

import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.login.model.PrivacyAgreements
import app.driver.ui.DefaultResultHandler

class PrivacyNavigationCoroutine(
    val viewModel: LoginViewModel,
    val request: DefaultResultHandler,
    val onResult: (String, String, String) -> Unit,
    val title: String
) {
    suspend fun run() {
        // If infoSucceeded is false, onResult is never called.
        viewModel.loadAgreements(request)
            .takeIf { it.infoSucceeded }
            ?.let {
                val data = (it as Result.Success<*>)
                // Requires the success result to wrap a BaseResponse whose non-null data is
                // PrivacyAgreements; otherwise the cast or !! throws.
                val agreements = (data.data as BaseResponse<*>).data!! as PrivacyAgreements
                onResult(
                    agreements.privacy.url,
                    "privacy.pdf",
                    title
                )
            }
    }
}
