/*
 * Starts the target order's schedule, first looking up orders under its batch number when that
 * number matches the current order's. Found orders stop the start and are shown through the
 * holder, failures go to the error handler, and a successful start passes the returned schedule id
 * to the callback.
 */
package app.order.state

import app.driver.ui.DefaultErrorDataFlow
import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStartBody
import kotlinx.coroutines.launch
import app.playback.PlayMission.Companion as Sounds

class CheckStartScheduleJob(
    private val currentOrder: OrderBean,
    private val targetOrder: OrderBean,
    private val holder: ScheduleStatusHolder,
    private val startBody: ScheduleStartBody,
    private val errorHandler: DefaultErrorDataFlow,
    private val onScheduleStarted: (scheduleId: Long) -> Unit,
) {
    suspend fun run() {
        val needCheckConflict = currentOrder.batch_num == targetOrder.batch_num
        if (needCheckConflict) {
            val checkResult =
                holder.orderRepository.getOrdersByName(targetOrder.batch_num)
            if (checkResult.infoSucceeded) {
                val orders = (checkResult as Result.Success<BaseResponse<ArrayList<OrderBean>>>).data.data
                // Any returned order counts as a conflict, while null data counts as empty, so the
                // start goes ahead.
                if ((orders?.size ?: 0) > 0) {
                    holder.soundPlayer?.play(Sounds.scheduleConflict, 0)
                    holder.showDialog.value = true
                    holder.mutableErrors.value = orders
                    return
                }
            } else {
                errorHandler.handleError(checkResult)
                return
            }
        }
        val result = holder.orderRepository.startSchedule(startBody)
        if (result.infoSucceeded) {
            // The callback runs in a coroutine on the holder's scope, so run may return before it
            // is called.
            holder.scope.launch {
                val json =
                    (result as Result.Success<BaseResponse<JsonObject>>).data.data
                // If the data object or schedule_id is missing, the id is 0 and the callback still
                // fires.
                val scheduleId = json?.get("schedule_id")?.asLong ?: 0L
                onScheduleStarted(scheduleId)
            }
        } else {
            errorHandler.handleError(result)
        }
    }
}
