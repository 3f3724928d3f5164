/*
 * Sends a local refresh broadcast carrying the first awaiting order's number when that number
 * differs from the one cached on the activity, then caches it.
 */
package app.main.tasks

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garreto.driver.main.MainActivity

class BeingAcceptCoroutine(val activity: MainActivity){

    suspend fun run() {
        val orderListViewModel = activity.orderListViewModel.value
        val beingAcceptList = orderListViewModel.getOrdersToBeAccepted()

        // A null or empty list sends nothing and leaves the cached value untouched.
        if (!beingAcceptList.isNullOrEmpty()) {
            //仅当订单号与缓存的不同时才发送刷新广播
            val token = beingAcceptList[0].order_num
            if (activity.token != token) {
                val intent = Intent("BROADCAST_PUSH_REFRESH_NUM")
                intent.putExtra("EXTRA_BROADCAST_PUSH_REFRESH_NUM", token)
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
            }
            // A null order number is cached as an empty string.
            activity.token = token ?: ""
        }
    }
}

/** Run by MainActivity on each location fix. */
suspend fun beingAccept(activity: MainActivity) = BeingAcceptCoroutine(activity).run()
