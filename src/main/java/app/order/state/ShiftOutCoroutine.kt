/*
 * Moves an order onto another schedule on the server and, on success, re-initialises the holder's
 * schedule for that order with the given callbacks. A failed update goes to the error flow, and
 * neither callback runs from here.
 */
package app.order.state

import androidx.compose.runtime.MutableState
import app.driver.ui.DefaultErrorDataFlow
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import map.MapLocation

class ShiftOutCoroutine(
    private val owner: ScheduleHolder,
    private val order: OrderBean,
    private val scheduleNum: String,
    private val dateState: MutableState<MapLocation>,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
    private val errorHandler: DefaultErrorDataFlow
) {
    suspend fun run(){
        val res = owner.orderRepository.updateSchedule(order.schedule_id, scheduleNum)
        if (res.infoSucceeded) {
            owner.initSchedule(order, dateState, onSuccess, onFailure)
        } else {
            errorHandler.handleError(res)
        }
    }
}
