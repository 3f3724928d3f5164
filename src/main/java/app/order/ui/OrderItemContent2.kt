/*
 * Draws one row of the order list as an OrderInfoCard, whose grab action calls onOrderClick with
 * that row's order.
 */
package app.order.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.order.model.OrderBean

class OrderItemContent2(
    private val ordersState: MutableState<ArrayList<OrderBean>?>?,
    private val onOrderClick: (OrderBean) -> Unit,
) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // A null state or null list falls back to a blank OrderBean, but an index past the end of
        // the list still throws.
        val selectedOBeanOut =
            ordersState?.value?.get(index) ?: OrderBean()
        OrderInfoCard(
            entity = selectedOBeanOut,
            onOrderGrab = onOrderClick
        )
    }
}
