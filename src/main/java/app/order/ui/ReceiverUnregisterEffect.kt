/*
 * Effect result that, on dispose, unregisters the order-refresh receiver from the
 * LocalBroadcastManager obtained through the captured context.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class ReceiverUnregisterEffect(
    private val context: Context,
    private val receiver: OrderRefreshReceiver
) : DisposableEffectResult {
    /**
     * The receiver is registered with the local broadcast manager (OrderDetailReceiverLauncher).
     */
    override fun dispose() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
