/*
 * Lays out the code-entry part of the login screen: a top spacer, then a box with the code input,
 * a resend row and a login button. The code shown in the input is read from the view model's
 * inviteCode. The login button is enabled only when that code has exactly maxLength characters.
 * Pressing Go on the keyboard and clicking the button each build their verify action from the same
 * arguments. The resend button's enabled state comes from isEnabled, and its label is built from
 * isEnabled and codeTimer.
 */
package app.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Button
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.driver.ui.DefaultResultHandler
import app.driver.ui.ResultHandler
import app.playback.MainApplication as BaseApplication
import push.PushService
import app.theme.Sizes as ComponentSizes
import app.dimens.Dimens
import app.datepicker.renderCharRow as CodeInput
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.SmsResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * maxLength both limits the code input and is the exact length that enables the login button;
 * sendSms goes only to the resend action.
 */
@Composable
fun UserNameScreenContent(
    focusRequester: FocusRequester,
    loginViewModel: LoginViewModel,
    maxLength: Int,
    keyboardState: FocusManager,
    coroutineScope: CoroutineScope,
    textRef: Ref.ObjectRef<String?>,
    keyboardController: PushService?,
    context: BaseApplication,
    goToDestination: (String) -> Unit,
    uiState: DefaultResultHandler,
    goToDestinationFm: (String) -> Unit,
    sms: String,
    isEnabled: Boolean,
    sendSms: ResultHandler<SmsResponse>,
    codeTimer: State<Int>,
) {
        // This is rebuilt on every pass from the current Context, and both actions below receive
        // it.
        val dataStore = LocalContext.current.loginDataStore
        // Every modifier below is derived from this bare Modifier, so each chain starts with
        // nothing applied.
        val modifier = Modifier
        // Leaves a gap of Dimens.topSpacing above the box.
        Spacer(modifier.height(Dimens.topSpacing))

        // Box holding the code input, the resend row and the login button
        Box(modifier) {

        // Attaching focusRequester lets the caller move focus into the code input.
        val inputFocusModifier = modifier.focusRequester(focusRequester)
        val code = loginViewModel.inviteCode
        val horizontalPadding = Dimens.horizontalPadding
        // Only the sides get horizontalPadding; zero vertical padding keeps the input's height
        // unchanged.
        val noPadding = 0.dp
        val inputModifier = modifier.padding(horizontalPadding, noPadding)
        // Pressing Go on the keyboard runs VerifyCodeKeyListener, which receives the same
        // arguments as the button's VerifyCodeClickAction below.
        val keyboardActions = KeyboardActions(onGo =
            VerifyCodeKeyListener(
                loginViewModel, keyboardState, coroutineScope, textRef, keyboardController, context, dataStore,
                goToDestination, uiState, goToDestinationFm, sms
            )
        )
        // The input displays the view model's current inviteCode and reports edits through
        // LoginStateUpdater(loginViewModel).
        CodeInput(
            inputModifier, inputFocusModifier, maxLength, code, LoginStateUpdater(loginViewModel),
            extensions2 = keyboardActions
        )

        // Row with the resend button aligned to the end
        val rowModifier = modifier.fillMaxWidth().padding(noPadding, Dimens.resendTopPadding, noPadding, noPadding)
        // Only the top side is padded, by Dimens.resendTopPadding, because padding takes start,
        // top, end and bottom in that order.
        Row(rowModifier) {
        // A weight must be greater than zero; the constant 1.0f is.
        Spacer(Modifier.weight(1.0f, true))
        // The default content padding is replaced with zero on all sides, so the label fills the
        // full textButtonHeight.
        val noContentPadding = PaddingValues(noPadding, noPadding, noPadding, noPadding)
        val textButtonModifier = modifier.height(ComponentSizes().textButtonHeight)
        // The button is clickable only while isEnabled is true; the content lambda applies the
        // function returned by CountdownButtonContent to this row scope.
        TextButton(
            SmsSendAction(coroutineScope, loginViewModel, sendSms), textButtonModifier, isEnabled,
            contentPadding = noContentPadding, content = { CountdownButtonContent(isEnabled, codeTimer)(this) }
        )
        }

        // A new ComponentSizes() is created on every pass to read buttonHeight, and
        // Dimens.buttonTopPadding is applied only above the button.
        val buttonModifier = modifier.fillMaxWidth().padding(noPadding, Dimens.buttonTopPadding, noPadding, noPadding)
            .height(ComponentSizes().buttonHeight)
        // With maxLength 6, a five-character code leaves the button disabled, a sixth character
        // enables it, and a seventh disables it again because the test is equality.
        val enabled = loginViewModel.inviteCode.length == maxLength
        // Shares its argument list with the keyboard listener, so clicking and pressing Go hand
        // the same inputs to verification.
        val loginAction = VerifyCodeClickAction(
            loginViewModel, keyboardState, coroutineScope, textRef, keyboardController, context, dataStore,
            goToDestination, uiState, goToDestinationFm, sms
        )
        // The label content comes from LoginComposables.buttonLabel.
        Button(
            loginAction, buttonModifier, enabled,
            content = LoginComposables.buttonLabel
        )
        }
}
