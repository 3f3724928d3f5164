/*
 * Fills a lazy list with the order screen's content: one header item, then one row per paging
 * item. Each captured state holder goes straight into the header or row content objects. The list
 * therefore reads and writes the same state as the screen that built this object. Refresh, search,
 * paging and date state go to the header; the view model, date text and dialog flag go to the
 * rows.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean
import kotlinx.coroutines.CoroutineScope

internal class OrderPagingContent(
    private val pagingItems: LazyPagingItems<OrderBean>,
    private val refreshingState: MutableState<Boolean>,
    private val context: Context,
    private val onScheduleSelected: (ScheduleListBean, Boolean) -> Unit,
    private val selectedSchedule: MutableState<ScheduleListBean?>,
    private val tabIndex: Int,
    private val searchText: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val pageState: MutableState<Int>,
    private val startDate: MutableState<String>,
    private val endDate: MutableState<String>,
    private val viewModel: OrderViewModel,
    private val dateText: MutableState<String>,
    private val dialogVisible: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(receiver: LazyListScope) {
        // The header is a single fixed item placed before all paged rows, so it scrolls away with
        // the list.
        receiver.item(
            content = composableLambdaInstance(
                -1142294114,
                true,
                OrderListHeader(
                    refreshingState,
                    context,
                    onScheduleSelected,
                    selectedSchedule,
                    tabIndex,
                    searchText,
                    coroutineScope,
                    pageState,
                    startDate,
                    endDate
                )
            )
        )
        // Rows are keyed by OrderPagingKey so items keep their identity when pages load or
        // refresh, and each row receives pagingItems itself to read its order.
        receiver.items(
            pagingItems,
            OrderPagingKey,
            composableLambdaInstance(
                -1551443163,
                true,
                OrderListItem(
                    viewModel,
                    context,
                    pagingItems,
                    dateText,
                    dialogVisible
                )
            )
        )
    }
}
