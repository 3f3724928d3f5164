/*
 * Accepts the model's selected order, then either hands back the accepted orders, moves to the
 * next option and loads its pending order, or reports the failure. A refresh broadcast goes out
 * after every accept attempt.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import map.DistanceResult2

class ReceiveOrderRefresher(
    private val model: ReceiveOrderViewModel,
    private val context: Context,
    private val onListLoaded: (List<OrderBean>) -> Unit,
    private val loadingFlagA: MutableState<DistanceResult2?>,
    private val loadingFlagB: MutableState<DistanceResult2?>,
    private val eventChannel: DefaultResultHandler,
    private val errorHandler: DefaultErrorDataFlow,
) {
    suspend operator fun invoke() {
        val params = model.getSelectedOrder()
        val result = model.acceptOrder(params)

        // Sent before the result is checked, so listeners refresh whether or not the accept
        // succeeded.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("BROADCAST_REFRESH_LISTEN_NUM"))

        when {
            // Success on the last option ends the sequence by passing the accumulated accepted
            // orders to the caller.
            result.infoSucceeded && model.isAtLastOption() -> {
                onListLoaded(model.acceptedOrders)
            }
            result.infoSucceeded && !model.isAtLastOption() -> {
                // Both distance results are cleared so the next option starts without values from
                // the previous one.
                loadingFlagA.value = null
                loadingFlagB.value = null
                // Must run before getSelectedOrderNum, so the next load uses the newly selected
                // option's number.
                model.moveToNextOption()
                model.getToBeReceivedOrder(model.getSelectedOrderNum(), eventChannel, LoadOrdersAction(onListLoaded, model))
            }
            else -> {
                errorHandler.handleError(result)
            }
        }
    }
}
