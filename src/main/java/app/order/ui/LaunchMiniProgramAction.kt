/*
 * Callback that first sets the shared boolean state to false and then sends a WeChat request to
 * launch a mini program through WxManager's api. Both when subjects are constants, so only the
 * MINI_PROGRAM branch and the RELEASE type, sent as 0, are ever taken.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import kotlin.jvm.internal.Ref
import wechat.WxManager as WxService

class LaunchMiniProgramAction(val booleanState: Ref.ObjectRef<MutableState<Boolean>>) : () -> Unit {
    override fun invoke() {
        // Writing through the shared reference updates the MutableState, so composables reading it
        // recompose.
        booleanState.element.value = false
        when (ServiceChannel.MINI_PROGRAM) {
            ServiceChannel.MINI_PROGRAM -> {
                val wxService = WxService.instance.value
                val req = WXLaunchMiniProgram.Req()
                req.userName = "gh_xxxxxxxxxxxx" // 填小程序原始id
                req.path = ""
                //可选打开 开发版，体验版和正式版
                req.miniprogramType = when (MiniProgramType.RELEASE) {
                    MiniProgramType.RELEASE -> 0
                    MiniProgramType.TEST -> 1
                    MiniProgramType.PREVIEW -> 2
                }
                // Nothing is sent when the api is null.
                wxService.api?.sendReq(req)
            }
        }
    }
}
