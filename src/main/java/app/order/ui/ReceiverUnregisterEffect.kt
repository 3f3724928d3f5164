package app.order.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class ReceiverUnregisterEffect(
    private val context: Context,
    private val receiver: OrderRefreshReceiver
) : DisposableEffectResult {
    /**
     * Throws IllegalArgumentException if the receiver is not registered on this context.
     */
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
