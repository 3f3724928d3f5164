package app.login

import com.garreto.driver.login.ui.LoginViewModel
import ui.input.t_2

/**
 * This forwards each text value unchanged to onTextChange and keeps no state of its own.
 */
class TextChangeHandler(private val loginViewModel: LoginViewModel) : (t_2) -> Unit {
    override fun invoke(text: t_2) {
        loginViewModel.onTextChange(text)
    }
}
