/*
 * Loads privacy agreements through the view model and, only when loading succeeds, clears focus
 * and opens the privacy PDF under a fixed file name and the given title.
 */
package app.login

import androidx.compose.ui.focus.FocusManager
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.login.model.PrivacyAgreements
import app.driver.ui.DefaultResultHandler

internal suspend inline fun privacyNavigation(
    viewModel: LoginViewModel,
    handler: DefaultResultHandler,
    focusManager: FocusManager,
    onOpenPdf: (url: String, filename: String, title: String) -> Unit,
    privacy_title: String,
) {
    val result = viewModel.loadAgreements(handler)
    if (result.infoSucceeded) {
        focusManager.clearFocus()
        // This assumes that infoSucceeded means the result is a Result.Success with non-null data;
        // otherwise the cast or the !! throws.
        onOpenPdf(
            (result as Result.Success<BaseResponse<PrivacyAgreements>>).data.data!!.privacy.url,
            "privacy.pdf",
            privacy_title,
        )
    }
}
