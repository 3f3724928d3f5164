/*
 * Adapts a text-field change callback by forwarding each new TextFieldValue, unchanged, to the
 * view model's phone input handler.
 */
package app.login

import com.garreto.driver.login.ui.LoginViewModel
import androidx.compose.ui.text.input.TextFieldValue

class TextChangeHandler(private val loginViewModel: LoginViewModel) : (TextFieldValue) -> Unit {
    override fun invoke(text: TextFieldValue) {
        loginViewModel.onPhoneInputChanged(text)
    }
}
