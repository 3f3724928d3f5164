/*
 * Callback that clears the holder's loading flag and logs the milliseconds since startTime, the
 * same closing steps the schedule coroutines run.
 */
package app.order.state

import java.util.Date

class ScheduleStatusHideAction(
    private val holder: ScheduleStatusHolder,
    private val startTime: Date,
) : () -> Unit {
    override fun invoke() {
        holder.onLoading.value = false
        holder.log("onScheduleStatusChange useTime: ${Date().time - startTime.time}ms")
    }
}
