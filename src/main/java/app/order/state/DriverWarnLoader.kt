/*
 * Loads the driver warning and stores it as the selected order; if that order has content, it
 * raises the loading flag and starts a notice countdown.
 */
package app.order.state

import androidx.lifecycle.viewModelScope
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import kotlinx.coroutines.launch

class DriverWarnLoader(private val viewModel: OrderListViewModel) {
    suspend fun load() {
        val response = viewModel.orderRepository.getDriverWarn()
        if (response.infoSucceeded) {
            viewModel.selectedOrder.value =
                (response as Result.Success).data.data
            val order = viewModel.selectedOrder.value
            if (order?.content != null) {
                viewModel.isLoading.value = true
                // Runs in its own coroutine in viewModelScope, so load returns before the
                // countdown finishes.
                viewModel.viewModelScope.launch {
                    NoticeCountdownJob(viewModel).run()
                }
            }
        }
    }
}
