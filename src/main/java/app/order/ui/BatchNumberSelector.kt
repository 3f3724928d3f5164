/*
 * Maps a list index to that entry's batch number in the view model's other-orders list.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

internal class BatchNumberSelector(
    private val viewModel: OrderViewModel,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = viewModel.inListStateHolder.otherOrders.value!![index].batch_num
}
