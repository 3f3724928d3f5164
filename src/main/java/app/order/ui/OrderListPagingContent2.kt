/*
 * Builds the lazy order list in three sections: one leading item, one row per schedule, and one
 * row per paged order. Schedule rows are keyed by ToIntMapper and delegate each index to a
 * ScheduleListItemsContent, while paged rows are keyed by OrderHashKey and delegate each item to
 * an OrderListItemsContent. Both kinds of row receive the same MutableState holders, view models,
 * coroutine scope and handlers, so state written by one row is read by the others.
 */
package app.order.ui

import android.content.Context
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean
import app.order.state.SchedulePermissionsState
import app.playback.MainApplication
import app.driver.ui.DefaultErrorDataFlow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class OrderListPagingContent2(
    private val schedules: List<OrderMixBean.Schedule>,
    private val pagingItems: LazyPagingItems<OrderBean>,
    private val selectedOrder: MutableState<Boolean>,
    private val isListReady: MutableState<OrderBean>,
    private val isLoading: MutableState<Boolean>,
    private val viewModel: OrderViewModel,
    private val cardButtonHandlers: DefaultErrorDataFlow,
    private val activity: Context,
    private val submitScope: CoroutineScope,
    private val entryState: OrderListViewModel,
    private val joinInListHandler: Function1<OrderBean, Unit>,
    private val hasEntryScheduleData: Ref.ObjectRef<MutableState<Boolean>>,
    private val viewModelStatusAction: SchedulePermissionsState,
    private val rePairOrderHandler: MutableState<OrderBean>,
    private val onOrderDeletedByCallData: MainApplication
) : Function1<LazyListScope, Unit> {

    override fun invoke(swipeRefreshPagingScope: LazyListScope) {
        // Added first so it sits above both lists; with a null key Compose identifies it by its
        // position.
        swipeRefreshPagingScope.item(key = null, contentType = null, content = OrderListEmptyContent.lambda1)
        // Schedules come from a plain list, not the pager, so they are emitted by count, and a
        // fresh ScheduleListItemsContent is built for each index.
        swipeRefreshPagingScope.items(
            count = schedules.size,
            key = ToIntMapper){index-> ScheduleListItemsContent(schedules, selectedOrder, isListReady, isLoading, viewModel, cardButtonHandlers, activity, submitScope, entryState, joinInListHandler).invoke(index) }

        // Paged orders follow the schedules and are loaded by the pager as the list scrolls.
        swipeRefreshPagingScope.items(
            items = pagingItems,
            key = OrderHashKey){item-> OrderListItemsContent(entryState, isLoading, hasEntryScheduleData, submitScope, joinInListHandler, viewModelStatusAction, rePairOrderHandler, viewModel, onOrderDeletedByCallData, cardButtonHandlers, activity, selectedOrder, isListReady).invoke(item) }
    }
}
