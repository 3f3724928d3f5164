/*
 * Click handler for one schedule entry: it records the entry's index as the selected index, then
 * reports the schedule to onSelect with false.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.order.model.ScheduleListBean

class SelectScheduleAction(
    private val index: Int,
    private val onSelect: (ScheduleListBean, Boolean) -> Unit,
    private val schedule: ScheduleListBean,
    private val selectedIndex: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        selectedIndex.value = index
        onSelect(schedule, false)
    }
}
