/*
 * Adds the same fixed client headers as the token interceptor but no token, rebuilding each
 * request before passing it down the chain.
 */
package app.playback

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val newBuilder = original.newBuilder()

        // header() replaces any existing value under that name instead of adding a second one.
        newBuilder.header("channel", "0")
        newBuilder.header("utype", "2")
        newBuilder.header("client", "7")
        newBuilder.header("appid", "APP_ID_PLACEHOLDER")
        newBuilder.header("api-version", "2.0")

        // 构造新的请求
        newBuilder.method(original.method, original.body)

        // 继续调用下一个拦截器或发送网络请求
        return chain.proceed(newBuilder.build())
    }
}
