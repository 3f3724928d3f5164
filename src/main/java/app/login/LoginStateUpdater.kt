/*
 * Callback taking one string and storing it as the view model's inviteCode.
 */
package app.login

import com.garreto.driver.login.ui.LoginViewModel

class LoginStateUpdater(
    private val viewModel: LoginViewModel,
) : (String) -> Unit {

    override fun invoke(code: String) {
        viewModel.inviteCode = code
    }
}
