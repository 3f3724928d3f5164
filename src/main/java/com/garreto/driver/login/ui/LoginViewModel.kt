/*
 * Holds the state behind the SMS login screen: the phone field, its validity flag, the invite
 * code, a resend countdown and whether the privacy or service agreements must be shown. The
 * screens call the suspend methods, which go through the login client for agreements, SMS codes
 * and tokens. fetchAgreementStatus compares the remote agreement versions with the copy saved in
 * the login DataStore and caches the remote copy in agreements. updateAgreementStatus later
 * repeats that check against the cache without a network call.
 */
package com.garreto.driver.login.ui

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.driver.ui.DefaultResultHandler
import app.login.PreferenceKeys
import app.login.getLoginDataStore2
import com.google.gson.Gson
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.login.model.PrivacyAgreements
import com.garreto.localdatabase.login.model.SmsResponse
import com.garreto.localdatabase.login.model.Token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.data.LoginApi
import com.garreto.driver.main.Application
import network.NetworkModule
import java.util.regex.Pattern

class LoginViewModel(val loginRepository: LoginApi) : ViewModel() {
    /** What viewModel() creates on the screens: wired by hand over the app's login client. */
    constructor() : this(NetworkModule.provideLoginApi(Application.mContext))

    /**
     * Set only by fetchAgreementStatus after a successful fetch; it stays null until then.
     */
    var agreements: PrivacyAgreements? = null
    private var countDownJob: Job? = null

    val needAgreement = androidx.compose.runtime.mutableStateOf(false)

    /**
     * needAgreement starts from the first-shown flag, which defaults to true when unset, and this
     * method can only raise it. A missing version counts as 1. For example, saved privacy 2
     * against remote 3 gives true. A failed fetch leaves agreements unchanged.
     */
    suspend fun fetchAgreementStatus(context: Context) {
        val prefs = context.getLoginDataStore2().data.first()
        val isAgreePrivacyFirstShow = prefs[PreferenceKeys.PRIVACY_FIRST_SHOWN_KEY]  ?: true
        val savedAgreements = prefs[PreferenceKeys.AGREEMENTS_KEY]
        val result = loginRepository.fetchPrivacyAgreements()

        needAgreement.value = isAgreePrivacyFirstShow
        if (result.infoSucceeded) {
            // The result is read as Success only after infoSucceeded has passed.
            val newAgreements = (result as Result.Success<BaseResponse<PrivacyAgreements>>).data.data
            val savedAgreements2 = if (savedAgreements != null) {
                Gson().fromJson(savedAgreements, PrivacyAgreements::class.java)
            } else {
                null
            }
            val newPrivacyVersion = newAgreements?.privacy?.version_code ?: 1
            val oldPrivacyVersion = savedAgreements2?.privacy?.version_code ?: 1
            // The service version is compared only when privacy is not newer, and either case
            // raises the flag.
            if (newPrivacyVersion > oldPrivacyVersion) {
                needAgreement.value = true
            } else {
                val newSrv = newAgreements?.srv?.version_code ?: 1
                val oldSrv = savedAgreements2?.srv?.version_code ?: 1
                if (newSrv > oldSrv) {
                    needAgreement.value = true
                }
            }
            agreements=newAgreements
        }
    }

    /**
     * Same comparison as fetchAgreementStatus, but against the cached agreements. If they are
     * still null, both remote versions count as 1.
     */
    suspend fun updateAgreementStatus(context: Context)
    {
        val prefs = context.getLoginDataStore2().data.first()
        val isAgreePrivacyFirstShow = prefs[PreferenceKeys.PRIVACY_FIRST_SHOWN_KEY]  ?: true
        val savedAgreements = prefs[PreferenceKeys.AGREEMENTS_KEY]

        needAgreement.value = isAgreePrivacyFirstShow
        val savedAgreements2 = if (savedAgreements != null) {
            Gson().fromJson(savedAgreements, PrivacyAgreements::class.java)
        } else {
            null
        }
        val newPrivacyVersion = agreements?.privacy?.version_code ?: 1
        val oldPrivacyVersion = savedAgreements2?.privacy?.version_code ?: 1
        if (newPrivacyVersion > oldPrivacyVersion) {
            needAgreement.value = true
        } else {
            val newSrv = agreements?.srv?.version_code ?: 1
            val oldSrv = savedAgreements2?.srv?.version_code ?: 1
            if (newSrv > oldSrv) {
                needAgreement.value = true
            }
        }
    }

    /**
     * For the first second the flow keeps its old value, for example 0 from a finished run. Then
     * it is set to 59 and counts down one per second until it stops at 0.
     */
    fun countDown() {
        countDownJob?.cancel() // 取消之前的任务，防止多任务累积
        countDownJob = viewModelScope.launch {
            delay(1000)
            countDownSeconds.value = 59
            while (countDownTicks.value > 0) {
                delay(1000)
                countDownSeconds.value--
            }
        }
    }
    /**
     * Created with the object, so it is ready before countDown's coroutine reads it.
     */
    val countDownSeconds = MutableStateFlow(59)
    /**
     * A read-only view of the same state, for observers.
     */
    val countDownTicks = countDownSeconds.asStateFlow()


    // 状态变量
    var phoneInput by mutableStateOf(TextFieldValue(""))
    var phoneValid by mutableStateOf(true)

    var inviteCode by mutableStateOf("")


    // 提手机号
    suspend fun requestSmsCode(): Result<BaseResponse<SmsResponse>> = loginRepository.requestSmsCode(phoneInput.text)



    // 手机号输入处理
    fun onPhoneInputChanged(value: TextFieldValue) {
        try {
            val phone = value.text
            if (phone.isNotEmpty()) {
                // 仅用于校验是否为数字，非数字时抛出 NumberFormatException
                if (phone.any { it !in '0'..'9' }) throw NumberFormatException(phone)
            }
            // Digit-only input longer than 11 is not stored. The validity check below then
            // rechecks the previous stored value.
            if (phone.length <= 11) {
                phoneInput = value
            }
            // Empty counts as valid, so no error shows on a blank field. Otherwise the text must
            // be exactly 11 digits starting with one of the allowed prefixes.
            phoneValid =
                if (value.text.isEmpty()) {
                    true
                } else {
                    if (phoneInput.text.length == 11) {
                        val phoneRegex = "^(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}$"
                        val pattern = Pattern.compile(phoneRegex)
                        val matcher = pattern.matcher(phoneInput.text)
                        if (matcher.matches()) true else false
                    } else false
                }
        } catch (e: NumberFormatException) {
        }
    }


    /**
     * Unlike fetchAgreementStatus, this leaves agreements and needAgreement untouched. It returns
     * the result whether or not it succeeded.
     */
    suspend fun loadAgreements(handler: DefaultResultHandler): Result<BaseResponse<PrivacyAgreements>> {
        lateinit var result: Result<BaseResponse<PrivacyAgreements>>
        // 注释：切换到 IO 调度器执行，不阻塞主线程
        withContext(Dispatchers.IO) {
            result = loginRepository.fetchPrivacyAgreements()
        }
        // Returns only after the IO fetch completes, so result is assigned before it is read
        // below; a thrown or cancelled fetch propagates to the caller instead.
        if (!result.infoSucceeded) {
            handler.handleError(result)
        }
        return result
    }
    /**
     * Sends the phone and invite code currently held in the state together with the entered code.
     */
    suspend fun login(smsCode: String): Result<BaseResponse<Token>> = loginRepository.loginWithSms(phoneInput.text, inviteCode, smsCode)
}
