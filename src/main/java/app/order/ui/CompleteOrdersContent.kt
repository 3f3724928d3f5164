package app.order.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.order.model.OrderBean

/**
 * The completed page's list: the range tabs (today .. last month through TimeRangeSelector, the
 * last one opens the date range picker), the totals of the range and its orders (the first commit's
 * divider and card of ComposableSingletons).
 */
fun LazyListScope.completeOrdersContent(
    orders: LazyPagingItems<OrderBean>,
    model: OrderListViewModel,
    timeRange: MutableState<LongArray>,
    isLoading: MutableState<Boolean>,
    showDatePicker: MutableState<Boolean>
) {
    item {
        val menuExpanded = remember { mutableStateOf(false) }
        TabSelector(
            hasTabTransformation = isLoading.value,
            onTabSelect = {
                isLoading.value = false
                TimeRangeSelector(menuExpanded, timeRange, model)(it)
            },
            onLastClick = { showDatePicker.value = true }
        )
    }
    item { TotalCountContent(model.totalCount.value) }
    // The divider, then each order's card (renderOrderCard, without the pay status).
    item(content = ComposableSingletons.lambda3)
    items(orders.itemCount) { index ->
        orders[index]?.let { ComposableSingletons.lambda4(this, it) }
    }
}
