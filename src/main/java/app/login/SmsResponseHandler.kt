/*
 * A callback for SMS responses that ignores the response, including null, and only advances the
 * view model's countdown.
 */
package app.login

import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.SmsResponse

class SmsResponseHandler(private val loginViewModel: LoginViewModel) : (SmsResponse?) -> Unit {
    override fun invoke(response: SmsResponse?) {
        loginViewModel.countDown()
    }
}
