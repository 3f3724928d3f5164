/*
 * Steps through the received-order options. When the selected order's status is 31 or higher, it
 * is removed through orderDelBeingAccept and a local refresh broadcast is sent. The call then
 * either returns the accepted orders or loads the next option.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.driver.ui.DefaultResultHandler
import app.order.state.NoOpAction
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import map.DistanceResult2

class ReceiveOrderRefreshCoroutine(
	private val viewModel: ReceiveOrderViewModel,
	private val context: Context,
	private val onResult: (List<OrderBean>) -> Unit,
	private val successState: MutableState<DistanceResult2?>,
	private val errorState: MutableState<DistanceResult2?>,
	private val orderListener: DefaultResultHandler
) {

	suspend operator fun invoke() {
		if (viewModel.selectedOrder.value.status >= 31) {
			viewModel.orderDelBeingAccept(viewModel.selectedOrder.value)
			LocalBroadcastManager.getInstance(context)
				.sendBroadcast(Intent("BROADCAST_REFRESH_LISTEN_NUM"))
		}
		// With a single option, or once the last option is reached, onResult gets acceptedOrders.
		// Otherwise both distance states reset to null before the next order is fetched.
		if (viewModel.isAtLastOption() || viewModel.getOptionCount() == 1) {
			onResult(viewModel.acceptedOrders)
		} else {
			successState.value = null
			errorState.value = null
			viewModel.moveToNextOption()
			viewModel.getToBeReceivedOrder(viewModel.getSelectedOrderNum(), orderListener, NoOpAction)
		}
	}
}
