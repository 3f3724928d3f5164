package com.garreto.driver.order.ui.stateHolders

/**
 * Called with a yes/no answer: a yes refreshes the schedule's pending add-in orders.
 */
class RefreshOnTrueCallback(private val viewModel: OrderViewModel) : (Boolean) -> Unit {
    override fun invoke(refresh: Boolean) {
        if (refresh) {
            viewModel.refreshSchedule()
        }
    }
}
