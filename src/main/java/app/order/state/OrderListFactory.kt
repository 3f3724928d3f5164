/*
 * Builds a new SquareOrdersPagingSource on each call, wiring in the view model's repository, its
 * coroutine scope and the given result handler.
 */
package app.order.state

import androidx.lifecycle.viewModelScope
import app.driver.ui.DefaultResultHandler
import app.order.data.SquareOrdersPagingSource
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel

class OrderListFactory(
    private val viewModel: OrderListViewModel,
    private val params: DefaultResultHandler
) : () -> SquareOrdersPagingSource {
    override fun invoke(): SquareOrdersPagingSource =
        SquareOrdersPagingSource(
            viewModel.orderRepository,
            viewModel.viewModelScope,
            params
        )
}
