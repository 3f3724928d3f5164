/*
 * Adds fixed client headers plus the current token to every outgoing request, replacing any header
 * of the same name, then passes the rebuilt request down the chain.
 */
package app.playback

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthHeaderInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val original: Request = chain.request()
    val newBuilder = original.newBuilder()

    newBuilder.header("channel", "0")
    newBuilder.header("utype", "2")
    newBuilder.header("client", "7")
    newBuilder.header("appid", "APP_ID_PLACEHOLDER")
    // The token is read on each request, so a new token applies from the next call.
    newBuilder.header("token", AppConfig.tokenState.value as String)
    newBuilder.header("api-version", "2.0")


    // 构造新的请求
    newBuilder.method(original.method, original.body)

    // 继续调用下一个拦截器或发送网络请求
    return chain.proceed(newBuilder.build())
  }
}
