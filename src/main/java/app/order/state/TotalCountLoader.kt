/*
 * Fetches the total count for the time range and filter; on any other result, totalCount keeps its
 * previous value.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded

class TotalCountLoader(
    private val viewModel: OrderListViewModel,
    private val startTime: Long,
    private val endTime: Long,
    private val filter: String
) {
    suspend fun load() {
        val response = viewModel.orderRepository.getTotalCount(startTime, endTime, filter)
        if (response is Result.Success && response.infoSucceeded) {
            // The !! throws NullPointerException if the success payload is null.
            viewModel.totalCount.value =
                (response as Result.Success).data.data!!
        }
    }
}
