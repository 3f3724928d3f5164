/*
 * Factory that builds a new CompleteOrdersPagingSource on each call. Each source gets the view
 * model's repository and scope, the same order ids and the error handler.
 */
package app.order.state

import app.driver.ui.DefaultResultHandler
import app.order.data.CompleteOrdersPagingSource
import androidx.lifecycle.viewModelScope
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel

class OrderListSupplier(
    private val model: OrderListViewModel,
    private val orderIds: LongArray,
    private val holder: DefaultResultHandler
) : () -> CompleteOrdersPagingSource {
    override fun invoke() = CompleteOrdersPagingSource(
        model.orderRepository,
        model.viewModelScope,
        orderIds,
        holder
    )
}
