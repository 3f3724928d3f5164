/*
 * Writes a fixed MarkedScheduleStatus into the holder's mutable schedule status each time the job
 * is invoked.
 */
package app.order.state

import com.garreto.localdatabase.order.model.MarkedScheduleStatus

class ChangeStatusJob(private val holder: ScheduleStatusHolder, private val status: MarkedScheduleStatus) {

    operator fun invoke() {
        holder.mutableScheduleStatus.value = status
    }

}
