/*
 * Menu callback that closes the time menu, swaps in a preset time range for the picked index, then
 * refetches orders for that range.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.localdatabase.order.model.TimeRange

internal class TimeRangeSelector(
    private val menuExpanded: MutableState<Boolean>,
    private val timeRange: MutableState<LongArray>,
    private val listViewModel: OrderListViewModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        menuExpanded.value = false
        // Indices 0 to 5 pick presets; any other index keeps the current range.
        timeRange.value = when (index) {
            0 -> TimeRange.today
            1 -> TimeRange.yesterday
            2 -> TimeRange.thisWeek
            3 -> TimeRange.lastWeek
            4 -> TimeRange.thisMonth
            5 -> TimeRange.lastMonth
            else -> timeRange.value
        }
        // Index 0 is used as the start and index 1 as the end, so every range needs at least two
        // elements.
        listViewModel.fetchOrders(
            timeRange.value[0],
            timeRange.value[1]
        )
    }
}
