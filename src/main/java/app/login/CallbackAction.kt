package app.login

import android.content.Context
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import com.garreto.driver.login.ui.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Restores the saved phone number, then focuses the field. The restore runs in viewModelScope, so leaving
 * the screen does not cancel it; the focus is requested only while the screen's [scope] is active, that is
 * while the phone field is there.
 */
class CallbackAction(
    private val model: LoginViewModel,
    private val context: Context,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
) : () -> Unit {

    override fun invoke() {
        model.viewModelScope.launch(Dispatchers.IO) {
            UserNameInitCoroutine(context, model, EmptyAction).run()
            // Focus may only be requested on the main thread
            withContext(Dispatchers.Main) {
                // Focus is requested only after the restore returns, whatever its outcome.
                if (scope.isActive) focusRequester.requestFocus()
            }
        }
    }
}
