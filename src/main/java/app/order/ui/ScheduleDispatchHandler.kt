/*
 * Handles a tap on an order inside a schedule: taps are ignored while loading, otherwise the
 * schedule at index decides the path. A schedule not in the DaiChuFa status just selects the
 * order; one in that status is handed to ScheduleStartCoroutine with every batch number of its
 * orders, along with onBeanSelected.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean
import com.garreto.localdatabase.order.model.OrderNumBody
import com.garreto.localdatabase.order.model.ScheduleStatusEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScheduleDispatchHandler(
    private val loadingState: MutableState<Boolean>,
    private val schedules: List<OrderMixBean.Schedule>,
    private val index: Int,
    private val scope: CoroutineScope,
    private val viewModel: OrderListViewModel,
    private val onBeanSelected: (OrderBean) -> Unit
) : (OrderBean) -> Unit {
    override fun invoke(orderBean: OrderBean) {
        // Returning early drops the tap entirely; nothing is queued for after loading ends.
        if (loadingState.value) return
        // The schedule is read on each tap, not at construction; an index outside schedules throws
        // IndexOutOfBoundsException.
        val schedule = schedules[index]
        if (schedule.status != ScheduleStatusEnum.DaiChuFa.code) {
            scope.launch {
                OrderSelectCoroutine(onBeanSelected, orderBean).run()
            }
        } else {
            // A schedule that has not departed yet is started with all of its orders
            val orderList = mutableListOf<OrderNumBody>()
            // Each driver_order entry adds one OrderNumBody with its batch_num, so two orders give
            // two entries in list order; a null driver_order leaves orderList empty, and it is
            // still passed on.
            schedule.driver_order?.forEach { orderList.add(OrderNumBody(it.batch_num)) }

            scope.launch {
                ScheduleStartCoroutine(viewModel, orderBean, orderList, onBeanSelected).run()
            }
        }
    }
}
