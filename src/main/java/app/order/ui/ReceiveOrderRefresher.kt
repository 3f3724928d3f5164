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
import app.map.OptionState

class ReceiveOrderRefresher(
    private val model: ReceiveOrderViewModel,
    private val context: Context,
    private val onListLoaded: (List<OrderBean>) -> Unit,
    private val loadingFlagA: MutableState<OptionState?>,
    private val loadingFlagB: MutableState<OptionState?>,
    private val eventChannel: DefaultResultHandler,
    private val errorHandler: DefaultErrorDataFlow,
) {
    suspend operator fun invoke() {
        val params = model.currentOrder()
        val result = model.receiveOrder(params)

        // The refresh broadcast goes out whether or not the request succeeded.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("BROADCAST_REFRESH_LISTEN_NUM"))

        when {
            // Success with every order received passes the received list on.
            result.infoSucceeded && model.isAllReceived() -> {
                onListLoaded(model.receivedOrders)
            }
            // Success with orders left clears both loading flags and the selection, then requests
            // the pending orders again.
            result.infoSucceeded && !model.isAllReceived() -> {
                loadingFlagA.value = null
                loadingFlagB.value = null
                model.resetSelection()
                model.requestOrders(model.pendingOrders(), eventChannel, { index -> null })
            }
            else -> {
                // Any failed result goes to errorHandler.
                errorHandler.handleError(result)
            }
        }
    }
}
