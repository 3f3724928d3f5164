/*
 * Replaces the contents of a shared mutable schedule list with each list it receives.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderMixBean.Schedule

internal class ScheduleListUpdater(
    private val schedules: MutableList<Schedule>
) : (List<Schedule>) -> Unit {
    override fun invoke(listData: List<Schedule>) {
        // Both branches clear the list, so an empty input just empties it, and the same list
        // instance is kept for its holders.
        if (listData.isNotEmpty()) {
            schedules.clear()
            schedules.addAll(listData)
        } else {
            schedules.clear()
        }
    }
}
