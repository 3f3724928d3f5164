/*
 * Wraps the backend calls made before login. Each method builds a LoginService proxy from the
 * login client, then hands its Call to resultOf, which executes it and turns the reply or failure
 * into a Result. The login call sends the SMS code as an Int: "1234" becomes 1234, while "12a4"
 * becomes null and is still sent.
 */
package datasource

import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.login.model.LoginBody
import com.garreto.localdatabase.login.model.PrivacyAgreements
import com.garreto.localdatabase.login.model.PushBody
import com.garreto.localdatabase.login.model.SmsResponse
import com.garreto.localdatabase.login.model.Token
import com.garreto.localdatabase.login.model.VerifyCodeBody
import network.ApiClient
import network.resultOf
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The calls made before a driver is logged in (LoginApiDelegate forwards to these); its client
 * sends no token.
 */
class OrderRepository(private val client: ApiClient) {

    /**
     * Unlike its siblings this is not suspend, yet it blocks the same way, so it must not run on
     * the main thread.
     */
    fun fetchTempSecrets(): Result<BaseResponse<TempSecrets>> =
        resultOf(client.create(LoginService::class.java).getTempSecrets())

    suspend fun fetchPrivacyAgreements(): Result<BaseResponse<PrivacyAgreements>> =
        resultOf(client.create(LoginService::class.java).getPrivacyAgreements())

    /**
     * The phone is sent as it is given, wrapped in a VerifyCodeBody.
     */
    suspend fun requestSmsCode(phone: String): Result<BaseResponse<SmsResponse>> =
        resultOf(client.create(LoginService::class.java).sendSmsCode(VerifyCodeBody(phone)))

    /**
     * code is the 4-digit SMS code, sign the push registration id.
     */
    suspend fun loginWithSms(phone: String, code: String, sign: String): Result<BaseResponse<Token>> =
        resultOf(client.create(LoginService::class.java).login(LoginBody(phone, code.toIntOrNull(), push = PushBody(sign))))

    /**
     * Each endpoint returns a Call rather than suspending, because resultOf needs a Call to
     * execute. The paths are relative to the client's base URL.
     */
    interface LoginService {
        // 临时密钥（云存储）
        @GET("api/upload/signature")
        fun getTempSecrets(): Call<BaseResponse<TempSecrets>>

        // 隐私政策与用户协议
        @GET("api/driver/login/agreements")
        fun getPrivacyAgreements(): Call<BaseResponse<PrivacyAgreements>>

        // 发送短信验证码
        @POST("api/driver/login/sms")
        fun sendSmsCode(@Body body: VerifyCodeBody): Call<BaseResponse<SmsResponse>>

        // 短信验证码登录
        @POST("api/driver/login")
        fun login(@Body body: LoginBody): Call<BaseResponse<Token>>
    }
}
