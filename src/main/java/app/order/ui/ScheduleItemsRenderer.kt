/*
 * Renders one schedule row of a lazy list by index. It looks up the schedule and hands
 * ScheduleDetail three handlers built from the shared states, view models, context and scope, then
 * adds a fixed-height spacer. The dispatch handler also receives the whole schedule list and the
 * row index.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.driver.ui.DefaultErrorDataFlow
import app.theme2.ThemeDimens
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean
import kotlinx.coroutines.CoroutineScope

class ScheduleItemsRenderer(
    private val schedules: List<OrderMixBean.Schedule>,
    private val expandedState: MutableState<Boolean>,
    private val selectedBean: MutableState<OrderBean?>,
    private val checkedState: MutableState<Boolean>,
    private val viewModel: OrderViewModel,
    private val app: DefaultErrorDataFlow,
    private val context: Context,
    private val scope: CoroutineScope,
    private val listViewModel: OrderListViewModel,
    private val onBeanClick: (OrderBean) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must lie within schedules; an out-of-range index throws IndexOutOfBoundsException.
        val item = schedules[index]
        // Only the second handler is remembered across recompositions, keyed on its two states;
        // the other two are rebuilt on every recomposition of the row.
        ScheduleDetail(
            item,
            OrderClickHandler(checkedState, viewModel, app, context),
            remember(expandedState, selectedBean) { OrderClickHandler2(expandedState, selectedBean) },
            ScheduleDispatchHandler(checkedState, schedules, index, scope, listViewModel, onBeanClick)
        )
        Spacer(modifier = Modifier.height(ThemeDimens.dimen10_87))
    }
}
