/*
 * Shows the four-digit verification code step of login and handles the login reply.
 * VerifyCodeScreen puts the phone and any usable invite code into the shared LoginViewModel and
 * starts the resend countdown. It then hands focus, the push client id, the result handlers and
 * the navigation callbacks to UserNameScreenContent. handleLoginResult acts only on a successful
 * reply: it first reports the phone to the statistics and crash services. It then either saves the
 * token and calls onSuccess, or calls onFrozen, each launched on the given scope.
 */
package app.login

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import push.PushService
import app.widget.AppScaffold
import app.driver.ui.DefaultResultHandler
import app.driver.ui.ResultHandler
import app.driver.ui.DefaultStatisticStartEffect as TrackPageEnter
import app.driver.ui.PageStatisticEffect as TrackPageExit
import com.garreto.localdatabase.login.model.SmsResponse
import kotlin.jvm.internal.Ref
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tencent.bugly.crashreport.CrashReport
import app.playback.MainApplication as BaseApplication
import com.garreto.common.CrashService
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.login.model.Token
import statistic.StatisticService
import statistic.StatisticUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 输入验证码
 */
@Composable
fun VerifyCodeScreen(
    sessionId: String?, phone: String?, inviteCode: String?,
    navigateToHome: (String) -> Unit, naviToFrozen: (String) -> Unit, model: LoginViewModel = viewModel()
) {
    TrackPageEnter("verifyCode")
    TrackPageExit("verifyCode")
    val statusBarColor = rememberSystemUiController()
    val primaryColor = MaterialTheme.colors.primary
    // This runs on every recomposition, so the view model's phone field is reset to the navigation
    // argument each time; a null phone leaves it unchanged.
    phone?.let { model.onPhoneInputChanged(TextFieldValue(it)) }
    val hint = stringResource(R.string.module_login_has_send_to).format(phone)

    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val focusRequester = remember{FocusRequester()}
    // The cast throws ClassCastException unless the application object is BaseApplication, whose
    // services map is used below.
    val context = LocalContext.current.applicationContext as BaseApplication
    // The cast is nullable, so an absent entry yields null instead of throwing.
    val messageService = remember { context.services[PushService::class.java.name] as PushService? }
    // Holds the client id read once at first composition, in a mutable reference passed on as
    // textRef; it stays null without a push service.
    val clientId = remember { Ref.ObjectRef<String?>().also { it.element = messageService?.getClientId() } }

    // The invite code is stored only when it is non-null, non-empty and not the literal text null;
    // otherwise the model's current value is kept.
    if(inviteCode!=null&&inviteCode!="null"&&inviteCode.isNotEmpty())model.inviteCode = inviteCode
    // This re-runs only if the remembered controller instance changes, not on ordinary
    // recomposition.
    LaunchedEffect(statusBarColor) {
        // Launched separately, so the 50 ms delay does not hold back countDown and the status bar
        // update.
        scope.launch {delay(50); focusRequester.requestFocus() }
        model.countDown()
        statusBarColor.setStatusBarColor(primaryColor, darkIcons = false)
    }
    val countDownState = model.countDownSeconds.collectAsState()
    val countDown by countDownState
    // Sending is enabled only at zero; for example, with 30 seconds left the flag is false.
    val notCoolingDownAndNotIsOperation = countDown == 0
    AppScaffold { scaffoldState, padding ->
        val networkSlow = stringResource(R.string.module_common_net_error)
        // Remembered so the same instance keys the effect below across recompositions.
        val errorTipState = remember { DefaultResultHandler(networkSlow) }
        // This runs in the effect's own coroutine, so it is cancelled when the effect leaves
        // composition.
        LaunchedEffect(errorTipState) { VerifyCodeScope(errorTipState, scaffoldState).start(this) }
        // This is rebuilt on each recomposition of the scaffold content and is given
        // SmsResponseHandler, the snackbar host and the network error text.
        val networkTipHandler = ResultHandler<SmsResponse>(scope, SmsResponseHandler(model), scaffoldState.snackbarHostState, networkSlow)
        Box(modifier = Modifier.padding(padding)) {
            // The 4 here matches the maxLength passed below.
            LoginTextField(initialName = String.format(stringResource(R.string.module_login_enter_pwd), 4), placeholder = hint)
            ThemedContainer {
                // The push service goes in as keyboardController, naviToFrozen as goToDestination
                // and navigateToHome as goToDestinationFm; a null sessionId becomes an empty
                // string.
                UserNameScreenContent(
                    focusRequester = focusRequester,
                    loginViewModel = model,
                    maxLength = 4,
                    keyboardState = focusManager,
                    coroutineScope = scope,
                    textRef = clientId,
                    keyboardController = messageService,
                    context = context,
                    goToDestination = naviToFrozen,
                    uiState = errorTipState,
                    goToDestinationFm = navigateToHome,
                    sms = sessionId.orEmpty(),
                    isEnabled = notCoolingDownAndNotIsOperation,
                    sendSms = networkTipHandler,
                    codeTimer = countDownState
                )
            }
        }
    }
}

/**
 * onSuccess and onFrozen are launched on scope, while onFailure is called directly in the caller's
 * coroutine.
 */
internal suspend fun handleLoginResult(
    context: BaseApplication,
    phone: String,
    dataStore: DataStore<Preferences>,
    loginResp: Result<*>?,
    scope: CoroutineScope,
    onFailure: () -> Unit,
    onFrozen: (Token) -> Unit,
    onSuccess: () -> Unit
) {
    // A null reply or one whose infoSucceeded is not true returns here without calling any
    // callback.
    if (loginResp?.infoSucceeded != true) return
    // Reporting happens before the body is checked, so it also runs when the result is onFailure.
    // The non-null casts throw if a service is missing.
    val stats = context.services[StatisticService::class.java.name] as StatisticService
    stats.report(StatisticUser(phone))
    CrashReport.setDeviceModel(context, "${Build.BRAND} ${Build.MODEL}")
    val messageService = context.services[CrashService::class.java.name] as CrashService
    messageService.report(phone)
    // The crash service receives the text androidID= followed by the device's Android ID.
    messageService.configure(context,"androidID="+ Settings.Secure.getString(context.contentResolver,Settings.Secure.ANDROID_ID))

    // The cast assumes that a successful reply is a Result.Success holding BaseResponse<Token>;
    // any other class throws ClassCastException.
    val baseResponse = (loginResp as Result.Success<BaseResponse<Token>>).data
    val loginData = baseResponse.data
    val serverStatus = loginData?.status
    // A missing body, a missing status or any nonzero status takes this branch. For example,
    // status 1 with a token saves the token and launches onSuccess.
    if (loginData == null || serverStatus == null || serverStatus != 0) {
        // Without a token, onFailure is called and the function returns, so nothing is saved.
        loginData?.token ?: return onFailure()
        // edit suspends until the write is committed, so onSuccess is launched only after the
        // token is stored.
        dataStore.edit { p ->
            SaveTokenCoroutine(p, loginData, phone).run()
        }
        scope.launch { onSuccess() }
        return
    }
    // This is reached only when the status is exactly 0, and the whole login body is passed on.
    scope.launch { onFrozen(loginData) }
}
