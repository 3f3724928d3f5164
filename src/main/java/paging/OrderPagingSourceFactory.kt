package paging

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.driver.ui.DefaultResultHandler
import app.order.data.SquareOrdersPagingSource
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.order.model.OrderBean

/** Makes the order square's paging source (one page: the square's orders); errors go to [errorFlow]. */
class OrderPagingSourceFactory(
    private val viewModel: OrderListViewModel,
    private val errorFlow: DefaultResultHandler
) : () -> PagingSource<Int, OrderBean> {
    override fun invoke(): PagingSource<Int, OrderBean> =
        SquareOrdersPagingSource(viewModel.orderRepository, viewModel.viewModelScope, errorFlow)
}
