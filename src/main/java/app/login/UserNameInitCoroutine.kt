/*
 * Restores the stored user name into the phone input, then signals completion. run reads one
 * snapshot of loginDataStore and passes the name to onPhoneInputChanged with a collapsed cursor
 * after the text. It then launches a main-dispatcher coroutine in the view model's scope that
 * calls onDone after 50 ms; run returns without waiting for it.
 */
package app.login

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.garreto.driver.login.ui.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class UserNameInitCoroutine(
    private val context: Context,
    private val viewModel: LoginViewModel,
    private val onDone: () -> Unit,
) {

    suspend fun run() {
        val prefs = context.loginDataStore.data.first()
        // A missing key gives empty text with the cursor at 0, and abc gives the cursor at 3.
        val userName = prefs[PreferenceKeys.USER_NAME_KEY] ?: ""
        // Place the cursor at the end of the restored user name.
        val localOffset = if (userName.length > 0) userName.length else 0
        viewModel.onPhoneInputChanged(
            TextFieldValue(
                text = userName,
                selection = TextRange(localOffset, localOffset),
            ),
        )
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            UserNameInitDelay(onDone).run()
        }
    }

    class UserNameInitDelay(
        private val onDone: () -> Unit,
    ) {
        suspend fun run() {
            delay(50L)
            onDone()
        }
    }
}
