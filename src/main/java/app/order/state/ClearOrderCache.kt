package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

/**
 * An order joined the schedule and the schedule was loaded again: the orders still offered for
 * adding are cleared and the route is to be calculated again.
 */
class ClearOrderCache(private val viewModel: OrderViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.inListStateHolder.inListOrders.clear()
        viewModel.setToAddInListOrder(false)
        viewModel.initCalculateFlag.value = true
    }
}
