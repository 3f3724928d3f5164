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
import app.theme.ThemedContainer
import app.ui.ErrorTipState
import app.ui.NetworkTipHandler
import app.ui.TrackPageEnter
import app.ui.TrackPageExit
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tencent.bugly.crashreport.CrashReport
import app.playback.MainApplication as BaseApplication
import com.garreto.common.CrashService
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.getInfoSucceeded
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
    // Runs on every recomposition, so the model's phone field is reset to the passed phone each
    // time.
    phone?.let { model.onPhoneInputChanged(TextFieldValue(it)) }
    val hint = stringResource(R.string.send_verify_code_to_phone).format(phone)

    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val focusRequester = remember{FocusRequester()}
    val context = LocalContext.current.applicationContext as BaseApplication
    val messageService = remember { context.services[PushService::class.java.name] as PushService? }
    var clientId = remember { messageService?.getClientId() }

    // Null, empty and the literal text "null" all leave the model's invite code unchanged.
    if(inviteCode!=null&&inviteCode!="null"&&inviteCode.isNotEmpty())model.inviteCode.value = inviteCode
    // Keyed on a remembered controller, so this runs once while the screen stays composed.
    LaunchedEffect(statusBarColor) {
        // Focus is requested 50 ms later on its own coroutine, so the countdown and status bar
        // steps below do not wait for it.
        scope.launch {delay(50); focusRequester.requestFocus() }
        model.startCountDown()
        statusBarColor.setStatusBarColor(primaryColor, darkIcons = false)
    }
    val countDown by model.countDownSeconds.collectAsState()
    // A zero countdown is what allows another code to be sent.
    val notCoolingDownAndNotIsOperation = countDown == 0
    ThemedContainer { scaffoldState, padding ->
        val networkSlow = stringResource(R.string.network_slow)
        val errorTipState = remember { ErrorTipState(message = networkSlow) }
        LaunchedEffect(errorTipState) { errorTipState.showIn(scaffoldState) }
        val networkTipHandler = NetworkTipHandler(scope, { model.cancelRequest() }, scaffoldState.snackbarHostState, networkSlow)
        Box(modifier = Modifier.padding(padding)) {
            // The 4 here must match codeLength passed to VerifyCodeInput.
            LoginTextField(hint = String.format(stringResource(R.string.verify_code_input_hint), 4), title = hint)
            VerifyCodeContent {
                VerifyCodeInput(
                    focusRequester = focusRequester,
                    model = model,
                    codeLength = 4,
                    focusManager = focusManager,
                    scope = scope,
                    clientId = clientId,
                    pushService = messageService,
                    application = context,
                    naviToFrozen = naviToFrozen,
                    errorTipState = errorTipState,
                    navigateToHome = navigateToHome,
                    sessionId = sessionId,
                    notCoolingDown = notCoolingDownAndNotIsOperation,
                    networkTipHandler = networkTipHandler,
                    countDown = countDown
                )
            }
        }
    }
}

private suspend fun handleLoginResult(
    context: BaseApplication,
    phone: String,
    dataStore: DataStore<Preferences>,
    loginResp: Result<*>?,
    scope: CoroutineScope,
    onFailure: () -> Unit,
    onFrozen: (Token) -> Unit,
    onSuccess: () -> Unit
) {
    // An unsuccessful result returns without calling any callback.
    if (!loginResp.getInfoSucceeded()) return
    val stats = context.services[StatisticService::class.java.name] as StatisticService
    stats.report(StatisticUser(phone))
    CrashReport.setDeviceModel(context, "${Build.BRAND} ${Build.MODEL}")
    val messageService = context.services[CrashService::class.java.name] as CrashService
    messageService.report(phone)
    // The device's ANDROID_ID is passed as an "androidID=" string.
    messageService.configure(context,"androidID="+ Settings.Secure.getString(context.contentResolver,Settings.Secure.ANDROID_ID))

    // This cast is only reached after the success check above.
    val baseResponse = (loginResp as Result.Success<BaseResponse<Token>>).data
    val loginData = baseResponse.data
    val serverStatus = loginData?.status
    if (loginData == null || serverStatus == null || serverStatus != 0) {
        // A null loginData also reaches this line. Without a token, onFailure runs and nothing is
        // saved.
        loginData?.token ?: return onFailure()
        // The phone is set on the token before saving, so the stored record carries the number
        // used to log in.
        dataStore.edit { p ->
            loginData.phone = phone
            loginData.save(p)
        }
        scope.launch { onSuccess() }
        return
    }
    scope.launch { onFrozen(loginData) }
}
