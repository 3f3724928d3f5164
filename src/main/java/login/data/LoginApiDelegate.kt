/*
 * Implements LoginApi by passing each call and its arguments unchanged to an OrderRepository and
 * returning its Result as is. It adds no caching, mapping or error handling, so any behaviour
 * comes from the repository.
 */
package login.data

import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.login.model.PrivacyAgreements
import com.garreto.localdatabase.login.model.SmsResponse
import com.garreto.localdatabase.login.model.Token

import datasource.OrderRepository

class LoginApiDelegate(
    private val delegate: OrderRepository
) : LoginApi{

    /**
     * This call does not suspend, so the repository work runs on the caller's thread.
     */
    override fun fetchTempSecrets(): Result<BaseResponse<TempSecrets>> {
        return delegate.fetchTempSecrets()
    }

    override suspend fun fetchPrivacyAgreements(): Result<BaseResponse<PrivacyAgreements>> {
        return delegate.fetchPrivacyAgreements()
    }

    override suspend fun requestSmsCode(phone: String): Result<BaseResponse<SmsResponse>> {
        return delegate.requestSmsCode(phone)
    }

    override suspend fun loginWithSms(phone: String, code: String,sign:String): Result<BaseResponse<Token>> {
        return delegate.loginWithSms(phone, code,sign)
    }
}
