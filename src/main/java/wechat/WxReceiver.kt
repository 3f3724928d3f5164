package wechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * WeChat's refresh broadcast (ACTION_REFRESH_WXAPP): the app registers with WeChat again through
 * the manager's API.
 */
class WxReceiver(private val manager: WxManager) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        manager.api?.registerApp(APP_ID)
    }

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
    }
}
