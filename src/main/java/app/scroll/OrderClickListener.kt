/*
 * Handles clicks for two kinds of owner, chosen by type: with type 0 a DriverStatus is refreshed
 * when its status is 1 or 3, and any other status does nothing; otherwise a ListenOrderService
 * either brings the app forward from the background or, after a 1500 ms debounce shared through
 * ClickGuard, loads orders, starts or stops listening, or shows a toast. Background work is
 * launched on Dispatchers.IO in the service's scope, and nothing is launched when that scope is
 * null.
 */
package app.scroll

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.garreto.driver.main.Application
import com.garreto.driver.order.ListenOrderService
import app.playback.MainApplication as BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.ClickGuard

class OrderClickListener(val owner: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any type other than 0 is treated as a service; an owner of the wrong class fails its
        // cast with ClassCastException.
        if (type==0){
            val owner = owner as DriverStatus
            if (owner.status == 3){
                owner.refresh()
            }else if (owner.status == 1){
                owner.refresh()
            }
        }
        else {
            val owner = owner as ListenOrderService
            val application = owner.applicationContext as BaseApplication

            // In the background the click only opens the app's launch activity, and the debounce
            // timestamp is left untouched.
            if (application.isBackground()) {
                val launchIntent =
                    owner.packageManager.getLaunchIntentForPackage(owner.packageName)
                owner.startActivity(launchIntent)
            } else {
                // clicks within 1500 ms of the previous one are ignored
                var currentTime = System.currentTimeMillis()
                var isFastDoubleClick = false
                if (currentTime - ClickGuard.lastClickTime > 1500 ) {
                    ClickGuard.lastClickTime = currentTime
                } else {
                    isFastDoubleClick = true
                    // The timestamp moves even on a rejected click, so after a click at 0 ms,
                    // clicks at 1000 and 2000 ms are both ignored because each gap is only 1000
                    // ms.
                    ClickGuard.lastClickTime = currentTime
                }
                when (isFastDoubleClick){
                    false->{
                        // Auto-dispatch takes priority over the receiving and duty flags.
                        if (owner.autoDispatch){
                            owner.scope?.launch(Dispatchers.IO) {

                                owner.loadOrders()
                            }
                        }else{

                            // Receiving and on duty starts listening; not receiving shows a toast;
                            // receiving while off duty stops listening.
                            if (owner.isReceiving&&owner.isOnDuty){
                                owner.scope?.launch(Dispatchers.IO) {
                                    owner.startListening()
                                }
                            } else if(!owner.isReceiving)  {
                                val msg = owner.getString(2131689822)
                                try {
                                    // Cancelling the previous toast keeps repeated messages from
                                    // stacking.
                                    ClickGuard.toast?.cancel()
                                    ClickGuard.toast = Toast.makeText(
                                        Application.mContext,
                                        msg,
                                        Toast.LENGTH_LONG
                                    )
                                    ClickGuard.toast?.show()
                                } catch (e: java.lang.Exception) { // 解决在子线程中调用Toast的异常情况处理
                                    Handler(Looper.getMainLooper()).post {
                                        ClickGuard.toast = Toast.makeText(
                                            Application.mContext,
                                            msg,
                                            Toast.LENGTH_LONG
                                        )
                                        ClickGuard.toast?.show()
                                    }
                                }
                            }else{
                                owner.scope?.launch(Dispatchers.IO) {
                                    owner.stopListening()
                                }
                            }
                        }
                    }
                    // A fast second click does nothing.
                    true->{}
                }
            }
        }
    }
}
