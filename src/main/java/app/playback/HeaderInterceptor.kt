package app.playback

import aa.c0_2
import aa.u_2
import aa.z_2

/**
 * These are the same fixed values as AuthHeaderInterceptor minus the token, so this class never
 * reads AppConfig.tokenState.
 */
class HeaderInterceptor : u_2 {

    override fun a(chain: u_2.a_2): c0_2 {
        val original: z_2 = (chain as fa.f_2).e
        val newBuilder = z_2.a_2(original)

        newBuilder.c("channel", "0")
        newBuilder.c("utype", "2")
        newBuilder.c("client", "7")
        newBuilder.c("appid", "APP_ID_PLACEHOLDER")
        newBuilder.c("api-version", "2.0")

        // 构造新的请求
        newBuilder.d(original.b, original.d_3)

        // 继续调用下一个拦截器或发送网络请求
        return chain.c(newBuilder.b())
    }
}
