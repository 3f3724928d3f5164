/*
 * Forwards one suspending call to the holder's syncArriveDeparture, passing null, and returns
 * whatever it yields.
 */
package app.order.state

class ArriveDepartureContinuation(
    private val holder: ScheduleStatusHolder
) {
    suspend fun invokeSuspend(): Any? {
        return holder.syncArriveDeparture(null)
    }
}
