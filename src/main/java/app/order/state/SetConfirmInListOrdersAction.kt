/*
 * Replaces the schedule status holder's mutableErrors state with the given order list.
 */
package app.order.state

import com.garreto.localdatabase.order.model.OrderBean
import java.util.ArrayList

class SetConfirmInListOrdersAction(
    private val viewModel: ScheduleStatusHolder,
    private val orders: ArrayList<OrderBean>,
) {
    operator fun invoke() {
        viewModel.mutableErrors.value = orders
    }
}
