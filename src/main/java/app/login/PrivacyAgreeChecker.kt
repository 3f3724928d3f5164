/*
 * Suspends until the view model no longer needs agreement. It fetches the status once, then
 * re-reads it every 50 ms, and only then calls onAgree.
 */
package app.login

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.garreto.driver.login.ui.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("KotlinConstantConditions")
suspend fun PrivacyAgreeChecker(viewModel: LoginViewModel, context: Context, onAgree: () -> Unit) {
    viewModel.fetchAgreementStatus(context)
    delay(50)
    viewModel.updateAgreementStatus(context)
    while (viewModel.needAgreement.value) {
        delay(50)
        viewModel.updateAgreementStatus(context)
    }
    // onAgree runs in viewModelScope on the main dispatcher, not in the caller's coroutine.
    viewModel.viewModelScope.launch(Dispatchers.Main) { onAgree() }
}
