/*
 * Renders one paged order row for a lazy list, giving the row a detail launch action built from
 * the shared view model, context, paging items and list states.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class OrderItemRenderer(
    private val model: OrderViewModel,
    private val context: Context,
    private val bean: LazyPagingItems<OrderBean>,
    private val batchState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke(item: OrderBean?) {
        // item!! throws on a null paging placeholder, so rows must only be rendered once their
        // order is loaded.
        renderRobOrder(
            item!!,
            false,
            false,
            false,
            OrderDetailLaunchAction(model, context, item, bean, batchState, expandedState)
        )
    }
}
