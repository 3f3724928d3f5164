/*
 * Fills a LazyListScope with one row per order in the shared list state, each drawn by
 * OrderItemContent2 and keyed by OrderItemKey.
 */
package app.order.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.order.model.OrderBean

class OrderListContent2(
    private val ordersState: MutableState<ArrayList<OrderBean>?>?,
    private val onOrderClick: (OrderBean) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val selectedOBeanOutList = ordersState?.value
        scope.items(
            count = selectedOBeanOutList?.size ?: 0,
            key = OrderItemKey
        ) { index ->
            OrderItemContent2(ordersState, onOrderClick).invoke(this, index)
        }
    }
}
