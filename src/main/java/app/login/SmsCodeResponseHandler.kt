/*
 * Forwards the current phone input text, the SMS code (empty when the response or its code is
 * null) and the stored phone to onSubmitCode.
 */
package app.login

import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.SmsResponse

class SmsCodeResponseHandler(
    private val onSubmitCode: (String, String, String) -> Unit,
    private val viewModel: LoginViewModel,
    private val phone: String,
) : Function1<SmsResponse?, Unit> {
    override fun invoke(response: SmsResponse?) {
        var code = response?.code
        if (code == null) code = ""
        onSubmitCode(viewModel.phoneInput.text, code, phone)
    }
}
