/*
 * Builds the order list inside a swipe-refresh paging scope: a sticky header wired to the refresh,
 * loading and selection states, then a total-count item and a fixed item.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.order.model.OrderBean
import androidx.compose.runtime.MutableState

class OrderListPagingContent(
	private val listState: PagingState<OrderBean>,
	private val isRefreshing: MutableState<Boolean>,
	private val isLoading: MutableState<Boolean>,
	private val selectedIds: MutableState<LongArray>,
	private val viewModel: OrderListViewModel
) : (SwipeRefreshPagingScope) -> Unit {
	override fun invoke(p1: SwipeRefreshPagingScope) {
		p1.stickyHeader(contentType = null, key = null) {
			OrderListStickyHeader(isRefreshing, isLoading, selectedIds, viewModel)
		}

		p1.item(key = null, contentType = null) {
			TotalCountHeaderItem(viewModel)
		}

		p1.item(key = null, contentType = null, content = ComposableSingletons.lambda3)
		// Paged order rows come last, keyed through OrderHashKey2 and drawn by a shared
		// composable.
		pagingItems(p1, listState, OrderHashKey2, ComposableSingletons.lambda4)
	}
}
