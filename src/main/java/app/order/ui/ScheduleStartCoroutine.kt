package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderNumBody
import com.garreto.localdatabase.order.model.ScheduleStartBody

/**
 * Starts a schedule that has not departed with all of its orders (schedule/start); once the
 * backend has started it, the tapped order is passed on as OrderSelectCoroutine does.
 */
internal class ScheduleStartCoroutine(
    private val viewModel: OrderListViewModel,
    private val order: OrderBean,
    private val orders: MutableList<OrderNumBody>,
    private val onOrderSelected: (OrderBean) -> Unit
) {
    suspend fun run() {
        val result = viewModel.startSchedule(ScheduleStartBody(orders))
        if (result.infoSucceeded) {
            OrderSelectCoroutine(onOrderSelected, order).run()
        }
    }
}
