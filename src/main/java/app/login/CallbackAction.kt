package app.login

import android.content.Context
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import com.garreto.driver.login.ui.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Restores the saved phone number, then focuses the field. It runs in viewModelScope, so leaving the screen
 * does not cancel it.
 */
class CallbackAction(
    private val model: LoginViewModel,
    private val context: Context,
    private val focusRequester: FocusRequester,
) : () -> Unit {

    override fun invoke() {
        model.viewModelScope.launch(Dispatchers.IO) {
            UserNameInitCoroutine(context, model, EmptyAction).run()
            // Focus may only be requested on the main thread
            withContext(Dispatchers.Main) {
                // Focus is requested only after requestSmsCode returns, whatever its outcome.
                focusRequester.requestFocus()
            }
        }
    }
}
