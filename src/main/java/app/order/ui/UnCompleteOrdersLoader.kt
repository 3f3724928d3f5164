/*
 * Fetches the orders awaiting acceptance and then takes one of two paths. If there are any, it
 * saves them and their order numbers in saved state and calls onLoaded. Otherwise it builds a
 * paging-source factory wired with the schedule, click and count handlers and publishes a Pager
 * flow into the given state.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.driver.ui.DefaultResultHandler
import app.driver.ui.SavedStateViewModel
import app.order.state.NotifyPermissionState
import app.order.state.OrderListStateFactory
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.order.model.Arrive
import com.garreto.localdatabase.order.model.Depart
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean.Schedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import map.DistanceResult2

internal suspend fun UnCompleteOrdersLoader(
    model: OrderListViewModel,
    savedState: SavedStateViewModel,
    onLoaded: () -> Unit,
    pagingState: MutableState<Flow<PagingData<OrderBean>>?>,
    onDistanceSearching: suspend (Depart, Arrive) -> DistanceResult2,
    errorFlow: DefaultResultHandler,
    schedules: MutableList<Schedule>,
    context: Context,
    scope: CoroutineScope,
    loadingState: MutableState<Boolean>,
    notifyPermission: NotifyPermissionState,
    onOrderClick: (OrderBean) -> Unit
) {
    val list = model.getOrdersToBeAccepted()
    // A null list and an empty list both fall through to paging, and only a non-empty list returns
    // early.
    if (list != null && list.isNotEmpty()) {
        savedState.savedStateHandle["ros"] = list
        // Order numbers go into an array in the same order as the list, with a null number stored
        // as an empty string. For example, orders numbered "A1" and null give ["A1", ""].
        val ss = Array(list.size) { "" }
        for (i in list.indices) {
            ss[i] = list[i].order_num ?: ""
        }
        savedState.savedStateHandle["ids"] = ss
        onLoaded()
        return
    }
    val factory = OrderListStateFactory(
        model,
        errorFlow,
        ScheduleListUpdater(schedules),
        OrderClickHandler(scope, loadingState, notifyPermission, onOrderClick),
        onDistanceSearching,
        DistanceSearchHandler(context)
    )
    // Pages hold 20 items, no initial key is passed, and the factory supplies each new paging
    // source.
    pagingState.value = Pager(PagingConfig(20), null, factory).flow
}
