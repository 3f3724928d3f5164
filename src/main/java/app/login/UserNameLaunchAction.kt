/*
 * Adapts the user-name field's keyboard action to UserNameSubmit. On each IME action it launches a
 * coroutine in scope, builds a fresh UserNameSubmit from the captured dependencies and calls
 * submit. The KeyboardActionScope argument is not used.
 */
package app.login

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.driver.ui.ResultHandler
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.SmsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserNameLaunchAction(private val scope: CoroutineScope, private  val focusManager: FocusManager, private  val loginViewModel: LoginViewModel, private  val smsRequired: MutableState<Boolean>, private  val context: Context, private  val shakeAnimation: Animatable<Float, AnimationVector1D>, private  val smsCallback: ResultHandler<SmsResponse>): (KeyboardActionScope) -> Unit{
    override fun invoke(actionScope: KeyboardActionScope) {
        // submit is not a suspend function. Launching only defers it to the scope's dispatcher,
        // and submit may start a second, IO-bound coroutine for the SMS request.
        scope.launch {
            UserNameSubmit(focusManager, loginViewModel,smsRequired,scope, context,shakeAnimation, smsCallback).submit()
        }
    }
}
