/*
 * Checks the phone number entered in LoginViewModel, then either requests an SMS code or calls
 * triggerVibration. submit clears focus, then needs phoneValid, non-empty input and a pattern
 * match. If any check fails, it returns without doing anything else.
 */
package app.login

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.driver.ui.ResultHandler
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.SmsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class UserNameSubmit(
    private val focusManager: FocusManager,
    private val loginViewModel: LoginViewModel,
    private val smsRequired: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val shakeAnimation: Animatable<Float, AnimationVector1D>,
    private val smsCallback: ResultHandler<SmsResponse>
) {
    fun submit() {

        focusManager.clearFocus(false)
        if (loginViewModel.phoneValid) {
            val userName = loginViewModel.phoneInput.text
            val phone = loginViewModel.phoneInput.text
            // mobile number: known prefix followed by 8 digits
            val patten = "^(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}$"
            // Example: 13812345678 matches, since 138 fits 13[0-9] and eight digits follow.
            // 12812345678 fails because no prefix starts with 12. A 12-digit input fails because
            // the anchors demand exactly eleven digits.
            val p = Pattern.compile(patten)
            val m = p.matcher(phone)
            val b = m.matches()
            if (userName.isNotEmpty() && b) {

                // When smsRequired is true, requestSmsCode runs on Dispatchers.IO and its result
                // goes to smsCallback. Otherwise triggerVibration runs.
                if (smsRequired.value) {
                    scope.launch(Dispatchers.IO) {
                        smsCallback.handle(loginViewModel.requestSmsCode())
                    }
                } else {

                    triggerVibration(scope, context, shakeAnimation)
                }


            }

        }
    }

}
