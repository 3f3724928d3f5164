/*
 * Acts as a function that builds a paging source for uncompleted orders. It wires in the view
 * model's repository and scope, uses the result handler as the error flow, and passes the
 * callbacks for schedules, order selection and passenger count. Order list data goes through an
 * OrderBeanListHandler built from the model and the depart/arrive distance function.
 */
package app.order.state

import androidx.lifecycle.viewModelScope
import app.driver.ui.DefaultResultHandler
import app.order.data.UnCompleteOrdersPagingSource
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.order.model.Arrive
import com.garreto.localdatabase.order.model.Depart
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean
import map.DistanceResult2

class OrderListStateFactory(
    private val model: OrderListViewModel,
    private val loader: DefaultResultHandler,
    private val onSchedulesLoaded: (List<OrderMixBean.Schedule>) -> Unit,
    private val onOrderSelected: (OrderBean) -> Unit,
    private val onDepartArrive: suspend (Depart, Arrive) -> DistanceResult2,
    private val onPassengerCount: (Int) -> Unit
) : () -> UnCompleteOrdersPagingSource {
    override fun invoke(): UnCompleteOrdersPagingSource {
        // Each call builds a new source, and nothing is kept between calls.
        return UnCompleteOrdersPagingSource(
            onOrderListData = OrderBeanListHandler(
                model,
                onDepartArrive
            ),
            orderRepository = model.orderRepository,
            scope = model.viewModelScope,
            errorFlow = loader,
            onOrderScheduleData = onSchedulesLoaded,
            onCountData = IntCallbackWrapper(onPassengerCount),
            onScheduling = onOrderSelected
        )
    }
}
