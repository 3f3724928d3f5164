/*
 * Builds the phone-number entry screen: a coloured header with a title and subtitle, overlaid by a
 * surface sheet that holds the input content and an agreement row. UserNameScreen sets the status
 * bar colour on entry and, in the view model's scope, awaits the privacy check before
 * CallbackAction restores the saved number and focuses the field. SMS results go through a
 * ResultHandler, while the two agreement links clear focus and launch their navigation work in the
 * screen's coroutine scope. The checkbox state and the shake Animatable are created in
 * UserNameScreen and handed to the content, triggerVibration pairs a fixed vibration pattern with
 * a timed shake of that Animatable, and LoadingOverlay draws the row at the current shake offset.
 */
package app.login

import android.content.Context
import android.os.Vibrator
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.garreto.driver.R
import com.garreto.driver.login.ui.LoginViewModel
import app.driver.ui.ResultHandler
import app.driver.ui.DefaultResultHandler
import app.driver.ui.DefaultStatisticStartEffect as ScreenEnterEffect
import app.driver.ui.PageStatisticEffect as ScreenLeaveEffect
import com.garreto.localdatabase.login.model.SmsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dimens.Dimens as Spacing
import app.theme.ColorPalette as AppColors
import app.theme.Sizes as Dimensions
import app.widget.AppScaffold
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The order of the modifiers matters. The first padding comes before background, so the coloured
 * sheet starts contentTop below the status bar. The second padding comes after background, so it
 * insets the content inside the sheet rather than shrinking the sheet.
 */
@Composable
fun ThemedContainer(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .padding(start = 0.dp, top = Spacing.contentTop, end = 0.dp, bottom = 0.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium)
            .padding(horizontal = Spacing.horizontal, vertical = 0.dp)
            .fillMaxSize()
    ) {
        content()
    }
}

/**
 * initialName is shown as the title and placeholder as the subtitle. Both defaults are read from
 * string resources during composition.
 */
@Composable
fun LoginTextField(
    initialName: String = stringResource(id = R.string.phone_number),
    placeholder: String = stringResource(id = R.string.input_phone_number)
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.primary)
    ) {
        // The spacer and the image form a chain: the spacer is pinned to the top and the image
        // sits under it. The title and subtitle hang off the guideline instead.
        val (spacer, image, title, subtitle) = createRefs()
        // Title sits above this line, subtitle below it
        val guideline = createGuidelineFromTop(0.6f)
        // statusBarsPadding comes before height, so the spacer's total height is the status bar
        // inset plus headerSpacerHeight. This pushes the image below the status bar.
        Spacer(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .height(Dimensions().headerSpacerHeight)
                .constrainAs(spacer, CenterConstraintBlock)
        )
        // Fit keeps the image's aspect ratio at full width, so its scaled height sets most of the
        // header's height and with it the guideline's position.
        Image(
            painter = painterResource(id = R.mipmap.login_header),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(image, remember(spacer) { LinkedConstraintBlock(spacer) }),
            contentScale = ContentScale.Fit
        )
        // Only the size, weight and letter spacing of h5 are copied. Every other text property
        // still comes from the surrounding default style.
        val titleStyle = MaterialTheme.typography.h5
        // The bottom of the title is tied to the guideline, so longer or larger text grows upward
        // from that line.
        Text(
            text = initialName,
            modifier = Modifier
                .padding(start = Spacing.horizontal, top = 0.dp, end = Spacing.horizontal, bottom = 0.dp)
                .constrainAs(title, remember(guideline) { EndConstraintBlock(guideline) }),
            color = MaterialTheme.colors.onPrimary,
            fontSize = titleStyle.fontSize,
            fontWeight = titleStyle.fontWeight,
            letterSpacing = titleStyle.letterSpacing
        )
        // The top of the subtitle is tied to the guideline, and subtitleTop padding sets the gap
        // under the title.
        Text(
            text = placeholder,
            modifier = Modifier
                .padding(start = Spacing.horizontal, top = Spacing.subtitleTop, end = Spacing.horizontal, bottom = 0.dp)
                .constrainAs(subtitle, remember(guideline) { StartAnchorConstraintBlock(guideline) }),
            color = MaterialTheme.colors.onPrimary,
            fontWeight = MaterialTheme.typography.body1.fontWeight
        )
    }
}

/**
 * mobile may be null. model defaults to the view model from the current owner, so the effects here
 * and the content share one instance.
 */
@Composable
fun UserNameScreen(
    mobile: String?,
    onNavigateToVerifyCode: (mobile: String, countryCode: String, countryName: String) -> Unit,
    onNaviToPrivacy: (linkText: String, url: String, version: String) -> Unit,
    model: LoginViewModel = viewModel()
) {
    ScreenEnterEffect("userName")
    ScreenLeaveEffect("userName")
    val systemUiController = rememberSystemUiController()
    val statusBarColor = MaterialTheme.colors.primary
    // The same remembered FocusRequester goes to CallbackAction and to the content, so the later
    // focus request reaches the field attached in the content.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // The state starts false each time the screen enters composition, so the box has to be checked
    // again after leaving and returning.
    val vibrateContent = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Both keys are remembered, so the block runs once per entry into composition. launch returns
    // at once, so the status bar colour is set before the IO work finishes.
    LaunchedEffect(focusRequester, systemUiController) {
        // The screen's scope is passed in so CallbackAction can skip the focus request once this
        // composition has left.
        val onLoaded = CallbackAction(model, context, focusRequester, scope)
        // This runs in viewModelScope, so leaving the screen does not cancel it. The privacy
        // agreement is awaited first, then the callback restores the saved phone and focuses it.
        model.viewModelScope.launch(Dispatchers.IO) {
            PrivacyAgreeChecker(model, context, EmptyAction)
            withContext(Dispatchers.Main) {
                onLoaded()
            }
        }
        // statusBarColor is read outside the effect because MaterialTheme.colors can only be read
        // during composition, not inside the effect's coroutine.
        systemUiController.setStatusBarColor(statusBarColor, darkIcons = false)
    }
    AppScaffold { scaffoldState, innerPadding ->
        val title = stringResource(id = R.string.set_username)
        // The remember has no key, so the handler keeps the title from the first composition.
        val messageState = remember { DefaultResultHandler(title) }
        // A null mobile (the redirect) is passed on as an empty string. The SMS response's code
        // goes in as the second argument and the redirect as the third.
        val actionHandler = ResultHandler<SmsResponse>(
            scope,
            SmsCodeResponseHandler(onNavigateToVerifyCode, model, mobile.orEmpty()),
            scaffoldState.snackbarHostState,
            title
        )
        val userAgreement = stringResource(id = R.string.user_agreement)
        val privacyPolicy = stringResource(id = R.string.privacy_policy)
        // The remembered lambda keeps the same identity across recompositions. It also captures
        // focusManager, scope and userAgreement as they were at first composition.
        val onUserAgreementClick = remember<() -> Unit> {
            {
                // Focus leaves the phone field before the navigation work starts.
                focusManager.clearFocus()
                scope.launch {
                    naviToUserTermsContinuation(model, messageState, focusManager, onNaviToPrivacy, userAgreement)
                }
            }
        }
        // This mirrors the user-agreement handler but passes the privacy policy text to a
        // different navigation function.
        val onPrivacyPolicyClick = remember<() -> Unit> {
            {
                focusManager.clearFocus()
                scope.launch {
                    privacyNavigation(model, messageState, focusManager, onNaviToPrivacy, privacyPolicy)
                }
            }
        }
        // messageState is remembered, so this effect starts once, and it is cancelled when the
        // scaffold content leaves composition. Its own scope is passed in as this.
        LaunchedEffect(messageState) {
            UserNameEffectCoroutine(this, messageState, scaffoldState)
        }
        // Horizontal shake offset of the agreement row
        val shakeOffset = remember { Animatable(0f) }
        val boxContext = LocalContext.current
        // ThemedContainer is drawn after LoginTextField, so the sheet overlaps the header from the
        // status bar plus contentTop downward.
        Box(modifier = Modifier.padding(innerPadding)) {
            LoginTextField()
            // UserNameScreenContent2 returns a function, and the trailing () invokes it inside the
            // container.
            ThemedContainer {
                // The phone field, its error hint, the next button and the agreement row. Input is
                // submitted only while the agreement checkbox (vibrateContent) is checked; otherwise
                // the device vibrates and the row shakes.
                UserNameScreenContent2(
                    shakeOffset, vibrateContent, onUserAgreementClick, onPrivacyPolicyClick,
                    focusRequester, model, scope, focusManager, boxContext, actionHandler
                )()
            }
        }
    }
}

/**
 * The pattern alternates off and on times in milliseconds: 50+50+100+50+150+50 = 450. With repeat
 * -1 it plays once, which is what the 450 timeout matches.
 */
fun triggerVibration(
    scope: CoroutineScope,
    context: Context,
    animatable: Animatable<Float, AnimationVector1D>
) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // On a device without a vibrator, only the shake runs.
    if (vibrator.hasVibrator()) {
        vibrator.vibrate(longArrayOf(50, 50, 100, 50, 150, 50), -1)
    }
    // The shake runs in the caller's scope. withTimeoutOrNull returns null instead of throwing at
    // 450ms, so snapTo always follows and the offset returns to 0f at once.
    scope.launch {
        // The row shakes for as long as the vibration plays, then comes back to rest.
        withTimeoutOrNull(450) { animAndVibrateContinuation(animatable) }
        animatable.snapTo(0f)
    }
}

/**
 * time is the shake offset in dp. vibrateContent only drives the checkbox's checked look, and the
 * caller owns toggling it through onFirstClick.
 */
@Composable
fun LoadingOverlay(
    time: Float,
    vibrateContent: Boolean,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    onThirdClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = Spacing.agreementTop, end = 0.dp, bottom = 0.dp)
            .offset(x = time.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = vibrateContent,
            onCheckedChange = { onFirstClick() },
            modifier = Modifier.size(Dimensions().checkboxSize),
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colors.primary,
                uncheckedColor = AppColors.checkboxUnchecked,
                checkmarkColor = AppColors.checkmark,
                disabledColor = AppColors.disabled,
                disabledIndeterminateColor = AppColors.disabledIndeterminate
            )
        )
        // Caption becomes the default style for both link texts.
        CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.caption) {
            Text(
                text = stringResource(id = R.string.user_agreement),
                modifier = Modifier.clickable(onClick = onSecondClick)
            )
            Text(
                text = stringResource(id = R.string.privacy_policy),
                modifier = Modifier.clickable(onClick = onThirdClick)
            )
        }
    }
}
