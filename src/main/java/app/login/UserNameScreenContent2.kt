/*
 * Composable content for the phone-number step of login: a focusable phone field, an error hint
 * while the number is invalid, a next button and a loading overlay. The keyboard Next action and
 * the button are built from the same scope, focus manager, view model, loading state, animation
 * and SMS result handler. The overlay reads the animation's current value and the loading flag.
 * Its first click handler is a ToggleStateAction over that flag.
 */
package app.login

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.garreto.driver.R
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.SmsResponse
import app.datepicker.TextField
import app.dimens.Dimens
import app.driver.ui.ResultHandler
import kotlinx.coroutines.CoroutineScope
import app.theme.Sizes as Dimensions

/**
 * The progress and loading instances are passed to both action objects and are also read by the
 * overlay, so all three share the same state.
 */
class UserNameScreenContent2(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val loading: MutableState<Boolean>,
    private val onNextClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val focusRequester: FocusRequester,
    private val viewModel: LoginViewModel,
    private val scope: CoroutineScope,
    private val focusManager: FocusManager,
    private val context: Context,
    private val smsState: ResultHandler<SmsResponse>,
) {
    /**
     * This must be called from inside a composable layout, because the Spacer, Box and
     * LoadingOverlay are emitted into the caller's parent.
     */
    @Composable
    operator fun invoke() {
        Spacer(Modifier.height(Dimens.spacerHeight))
        Box {
            // The field edits viewModel.phoneInput through TextChangeHandler, and its keyboard
            // Next action runs UserNameLaunchAction.
            TextField(
                modifier = Modifier.focusRequester(focusRequester),
                value = viewModel.phoneInput,
                onValueChange = TextChangeHandler(viewModel),
                placeholder = R.string.placeholder,
                leadingIcon = 2131492888,
                keyboardActions = KeyboardActions(
                    onNext = UserNameLaunchAction(
                        scope = scope,
                        focusManager = focusManager,
                        loginViewModel = viewModel,
                        smsRequired = loading,
                        context = context,
                        shakeAnimation = progress,
                        smsCallback = smsState,
                    ),
                ),
            )
            // The hint appears whenever phoneValid is false, whether or not the field is empty.
            if (!viewModel.phoneValid) {
                Text(
                    text = stringResource(R.string.phone_hint),
                    modifier = Modifier.padding(top = Dimens.hintTopPadding),
                    color = MaterialTheme.colors.error,
                    fontSize = MaterialTheme.typography.body1.fontSize,
                    letterSpacing = MaterialTheme.typography.body1.letterSpacing,
                )
            }
            // The button is enabled only when the text has a non-whitespace character and
            // phoneValid is true. For example, "   " disables it even if phoneValid is true.
            Button(
                onClick = UserNameClickAction(
                    focusManager = focusManager,
                    smsRequired = loading,
                    scope = scope,
                    context = context,
                    shakeAnimation = progress,
                    loginViewModel = viewModel,
                    smsCallback = smsState,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.buttonTopPadding)
                    .height(Dimensions().buttonHeight),
                enabled = viewModel.phoneInput.text.isNotBlank() && viewModel.phoneValid,
                content = UserNameScreenSingletons.ButtonLabelContent,
            )
        }
        // The time parameter reads progress.value during composition, so the overlay recomposes as
        // the animation advances.
        LoadingOverlay(
            time = progress.value,
            vibrateContent = loading.value,
            onFirstClick = remember(loading) {
                // Because remember is keyed on loading, one ToggleStateAction is reused while the
                // same MutableState instance is passed in, and a new one is built only when a
                // different state object arrives.
                ToggleStateAction(
                    loading,
                )
            },
            onSecondClick = onNextClick,
            onThirdClick = onBackClick,
        )
    }
}
