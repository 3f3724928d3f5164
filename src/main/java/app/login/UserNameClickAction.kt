/*
 * Handles a click on the user-name action by clearing focus, then either requesting an SMS code or
 * calling triggerVibration with the scope, context and shake animation. Unlike UserNameSubmit, it
 * checks no phone number first.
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

class UserNameClickAction(private  val focusManager: FocusManager, private  val smsRequired: MutableState<Boolean>, private  val scope: CoroutineScope, private  val context: Context, private  val shakeAnimation: Animatable<Float, AnimationVector1D>, private  val loginViewModel: LoginViewModel, private  val smsCallback: ResultHandler<SmsResponse>): ()->Unit {
    override fun invoke() {
        // With force set to false, a focused component that is capturing focus may keep it.
        focusManager.clearFocus(false)
        if (smsRequired.value) {
            // The request runs on Dispatchers.IO inside the given scope, and its result is passed
            // to smsCallback.handle.
            scope.launch(Dispatchers.IO) {
                smsCallback.handle(loginViewModel.requestSmsCode())
            }
        } else {

            triggerVibration(scope, context, shakeAnimation)
        }

    }
}
