package wechat

import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * Holds the app's one WeChat API (registered by Application) and the receiver that registers it
 * again when WeChat asks.
 */
class WxManager {
    var api: IWXAPI? = null
    var receiver: WxReceiver? = null

    companion object {
        val instance: Lazy<WxManager> = lazy { WxManager() }
    }
}
