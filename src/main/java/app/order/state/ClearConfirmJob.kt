/*
 * Sets the holder's error list to null, clearing stored conflict orders.
 */
package app.order.state

class ClearConfirmJob(
    private val holder: ScheduleStatusHolder
) {
    suspend fun run() {
        holder.mutableErrors.value = null
    }
}
