package com.garreto.driver.order.ui.stateHolders

/**
 * Runs when the schedule's orders and planning are loaded: marks the init finished, plans the
 * first route (not on a refresh, whose route stands) and tells the screen.
 */
class ScheduleInitCallback(
    private val onScheduleInit: () -> Unit,
    private val viewModel: OrderViewModel,
    private val isRefresh: Boolean
) : () -> Unit {
    override fun invoke() {
        viewModel.isInitFinished.value = true
        if (!isRefresh) {
            viewModel.initCalculate()
        }
        onScheduleInit()
    }
}
