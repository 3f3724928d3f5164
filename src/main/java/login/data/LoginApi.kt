/*
 * Declares the login data source. Each call returns a Result wrapping a BaseResponse payload. All
 * calls except the temporary-secrets fetch suspend, so only that one can be called outside a
 * coroutine.
 */
package login.data

import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.login.model.PrivacyAgreements
import com.garreto.localdatabase.login.model.SmsResponse
import com.garreto.localdatabase.login.model.Token

interface LoginApi {
    fun fetchTempSecrets(): Result<BaseResponse<TempSecrets>>
    suspend fun fetchPrivacyAgreements():Result<BaseResponse<PrivacyAgreements>>
    suspend fun requestSmsCode(phone: String): Result<BaseResponse<SmsResponse>>
    suspend fun loginWithSms(phone: String, code: String, sign:String): Result<BaseResponse<Token>>
}
