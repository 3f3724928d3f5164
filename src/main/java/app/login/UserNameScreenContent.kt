package app.login

import android.content.Context
import androidx.compose.ui.platform.d0_2
import androidx.compose.ui.platform.e2_2
import androidx.compose.ui.platform.s0_2
import androidx.compose.ui.platform.y_2
import app.common.ApiResult
import app.common.UiState
import app.playback.MainApplication
import push.PushService
import app.style.ComponentSizes
import app.theme.Dimens
import app.widget.CodeInput
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.SmsResponse
import e0.l_2
import h0.g_2
import h0.i2_2
import kotlinx.coroutines.CoroutineScope
import w.j1_2
import w.s1_2

fun UserNameScreenContent(
    focusRequester: v0.u_2,
    loginViewModel: LoginViewModel,
    maxLength: Int,
    keyboardState: v0.i_2,
    coroutineScope: CoroutineScope,
    textRef: i9.v_2<String>,
    keyboardController: PushService,
    context: MainApplication,
    goToDestination: (String) -> Unit,
    uiState: UiState,
    goToDestinationFm: (String) -> Unit,
    sms: String,
    isEnabled: Boolean,
    sendSms: ApiResult<SmsResponse>,
    codeTimer: i2_2<Int>,
): (g_2, Int) -> Unit = { composer, changed ->
    if ((changed and 0xb) == 2 && composer.v()) {
        composer.D()
    } else {
        // This is rebuilt on every pass from the Context the composer supplies, and both actions
        // below receive it.
        val dataStore = loginDataStore(composer.d(y_2.b_4) as Context)
        val modifier = s0.h_2.a_2.a
        c0.b1_2.p(s1_2.h(modifier, Dimens.topSpacing), composer, 0)

        // Box holding the code input, the resend row and the login button
        composer.g(733328855)
        val boxMeasurePolicy = w.i_2.d(s0.a_2.a_3.b, false, composer)
        composer.g(-1323940314)
        val densityLocal = s0_2.e_4
        val density = composer.d(densityLocal) as h2.b_2
        val layoutDirectionLocal = s0_2.k_4
        val layoutDirection = composer.d(layoutDirectionLocal) as h2.j_2
        val viewConfigurationLocal = s0_2.o_2
        val viewConfiguration = composer.d(viewConfigurationLocal) as e2_2
        val nodeFactory = n1.a_2.a_3.b_4
        val boxContent = l1.p_2.b(modifier)
        // This throws when composer.y() is not an h0.d. d0_2.s0 is called before the throw.
        if (composer.y() !is h0.d) {
            d0_2.s0()
            throw NullPointerException()
        }
        composer.u()
        // When composer.n() is true, a new node is made from nodeFactory. Otherwise composer.I()
        // is called.
        if (composer.n()) {
            composer.c(nodeFactory)
        } else {
            composer.I()
        }
        composer.x()
        val setMeasurePolicy = n1.a_2.a_3.e_4
        c1.b_2.q(composer, boxMeasurePolicy, setMeasurePolicy)
        val setDensity = n1.a_2.a_3.d_3
        c1.b_2.q(composer, density, setDensity)
        val setLayoutDirection = n1.a_2.a_3.f
        c1.b_2.q(composer, layoutDirection, setLayoutDirection)
        val setViewConfiguration = n1.a_2.a_3.g
        val boxUpdater = androidx.activity.e_2.f(composer, viewConfiguration, setViewConfiguration, composer)
        boxContent(boxUpdater, composer, 0)
        composer.g(2058660585)
        composer.g(-2137368960)

        val inputFocusModifier = v0.w_2.a(modifier, focusRequester)
        val code = loginViewModel.getSmsCode()
        val horizontalPadding = Dimens.horizontalPadding
        val noPadding = 0f
        val inputModifier = c0.b1_2.H0(modifier, horizontalPadding, noPadding)
        // This takes the same eleven arguments as LoginClickAction, so a change to one argument
        // list usually means changing both.
        val keyboardActions = c0.q0_2(
            KeyboardDoneAction(
                loginViewModel, keyboardState, coroutineScope, textRef, keyboardController, context, dataStore,
                goToDestination, uiState, goToDestinationFm, sms
            ), null, 61
        )
        CodeInput(
            inputModifier, inputFocusModifier, maxLength, code, CodeChangeHandler(loginViewModel), null,
            keyboardActions, null, composer, 384, 160
        )

        // Row with the resend button aligned to the end
        val rowModifier = c0.b1_2.J0(s1_2.g(modifier), noPadding, Dimens.resendTopPadding, noPadding, noPadding)
        composer.g(693286680)
        val rowMeasurePolicy = j1_2.a(w.d.b, s0.a_2.a_3.k, composer)
        composer.g(-1323940314)
        val rowDensity = composer.d(densityLocal) as h2.b_2
        val rowLayoutDirection = composer.d(layoutDirectionLocal) as h2.j_2
        val rowViewConfiguration = composer.d(viewConfigurationLocal) as e2_2
        val rowContent = l1.p_2.b(rowModifier)
        if (composer.y() !is h0.d) {
            d0_2.s0()
            throw NullPointerException()
        }
        composer.u()
        if (composer.n()) {
            composer.c(nodeFactory)
        } else {
            composer.I()
        }
        val rowUpdater = androidx.activity.f_2.j(
            composer, composer, rowMeasurePolicy, setMeasurePolicy, composer, rowDensity, setDensity, composer,
            rowLayoutDirection, setLayoutDirection, composer, rowViewConfiguration, setViewConfiguration, composer
        )
        rowContent(rowUpdater, composer, 0)
        composer.g(2058660585)
        composer.g(-678309503)
        // A weight must be greater than zero. With the constant 1.0f this branch never throws.
        if ((if (1.0f > 0.0) 1 else 0) == 0) {
            val message = androidx.activity.f_2.k("invalid weight ", 1.0f, "; must be greater than zero").toString()
            throw IllegalArgumentException(message)
        }
        val weightModifier = w.u0_2(1.0f, true)
        modifier.g0(weightModifier)
        c0.b1_2.p(weightModifier, composer, 0)
        val noContentPadding = w.d1_2(noPadding, noPadding, noPadding, noPadding)
        val textButtonModifier = s1_2.h(modifier, ComponentSizes().textButtonHeight)
        l_2.b(
            ResendSmsAction(coroutineScope, loginViewModel, sendSms), textButtonModifier, isEnabled, null,
            noContentPadding, d0_2.H(composer, 258559933, ResendButtonLabel(isEnabled, codeTimer)),
            composer, 905969664, 248
        )
        // These closes match the groups opened for the row and must keep this order, including the
        // single O between the N calls.
        composer.N()
        composer.N()
        composer.O()
        composer.N()
        composer.N()

        val buttonModifier = s1_2.h(
            c0.b1_2.J0(s1_2.g(modifier), noPadding, Dimens.buttonTopPadding, noPadding, noPadding),
            ComponentSizes().buttonHeight
        )
        // The code is read again here, not reused from the earlier read. The button is enabled
        // only when the length equals maxLength exactly. For example, with maxLength 6, "12345"
        // leaves it disabled.
        val enabled = loginViewModel.getSmsCode().length == maxLength
        val loginAction = LoginClickAction(
            loginViewModel, keyboardState, coroutineScope, textRef, keyboardController, context, dataStore,
            goToDestination, uiState, goToDestinationFm, sms
        )
        l_2.a(
            loginAction, buttonModifier, enabled, null, null, null, null, null, null,
            LoginButtonSingletons.buttonContent, composer, 805306368, 504
        )
        // This closes the remaining groups of the outer box.
        androidx.activity.f_2.q(composer)
    }
}
