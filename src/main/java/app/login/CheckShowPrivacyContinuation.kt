/*
 * Passes the given context to the view model's fetchAgreementStatus.
 */
package app.login

import android.content.Context
import com.garreto.driver.login.ui.LoginViewModel

suspend fun checkShowPrivacyContinuation(viewModel: LoginViewModel, context: Context) {
    viewModel.fetchAgreementStatus(context)
}
