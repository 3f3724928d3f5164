/*
 * Registers an OrderRefreshReceiver with the local broadcast manager for one refresh action. The
 * registration runs 400 ms after run is called, inside a coroutine launched in the given scope, so
 * run returns at once.
 */
package app.order.ui

import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderDetailReceiverLauncher(
    private val scope: CoroutineScope,
    private val context: Context,
    private val receiver: OrderRefreshReceiver
) {
    class ReceiverRegisterCoroutine(
        private val context: Context,
        private val receiver: OrderRefreshReceiver
    ) {
        suspend fun run() {
            // This delay suspends, so if the scope is cancelled before it ends, the receiver is
            // never registered.
            delay(400)
            val filter = IntentFilter()
            filter.addAction("BROADCAST_PUSH_REFRESH_NUM")
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        }
    }

    fun run() {
        scope.launch {
            ReceiverRegisterCoroutine(context, receiver).run()
        }
    }
}
