/*
 * Packages everything the order view model needs to mark a schedule into a no-argument action, so
 * the call can be handed to UI code as a plain callback.
 */
package app.order.ui

import com.garreto.driver.common.ui.CountDownViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultErrorDataFlow
import app.playback.MainApplication
import androidx.compose.runtime.State

private class MarkScheduleAction2(
    private val viewModel: OrderViewModel,
    private val orderBean: OrderBean,
    private val scheduleRepo: MainApplication,
    private val scheduleStatus: State<MarkedScheduleStatus>,
    private val batchSelector: DefaultErrorDataFlow,
    private val isChecked: () -> Boolean,
    private val onSelected: (OrderBean) -> Unit,
    private val countDownModel: CountDownViewModel
) : () -> Unit {
    override fun invoke() {
        // Status and batch number are read from scheduleStatus when the action runs, not when it
        // is built, so the latest state value is used; a fresh OrderRefreshAction is handed over
        // on each call, pairing an order refresh with a countdown restart.
        viewModel.markSchedule(
            orderBean,
            scheduleRepo,
            scheduleStatus.value.scheduleStatus,
            viewModel.getBatchNum(scheduleStatus.value.batch_num),
            batchSelector,
            OrderRefreshAction(viewModel, countDownModel),
            isChecked,
            onSelected
        )
    }
}
