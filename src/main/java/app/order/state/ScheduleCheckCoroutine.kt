/*
 * Checks whether an order's batch number already has schedules and, if it has none, starts one and
 * hands the order with its new schedule id to onSuccess. run first queries the repository, and a
 * failed result goes to the error handler. A non-empty list plays a conflict sound, shows the
 * dialog and publishes the list to the holder. Otherwise run posts a start body carrying the batch
 * number and, on success, launches ScheduleIdApply in the holder's scope.
 */
package app.order.state

import app.driver.ui.DefaultErrorDataFlow
import app.playback.PlayMission.Companion as PlayMissionHolder
import com.google.gson.JsonObject
import app.playback.MainApplication as BaseApplication
import app.playback.SimpleAudioService
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderNumBody
import com.garreto.localdatabase.order.model.ScheduleStartBody
import kotlinx.coroutines.launch

class ScheduleCheckCoroutine(
    private val holder: ScheduleStatusHolder,
    private val order: OrderBean,
    private val permissionChecker: DefaultErrorDataFlow,
    private val audioHolder: BaseApplication,
    private val onSuccess: (OrderBean) -> Unit,
) {

    suspend fun run() {
        val checked = holder.orderRepository
            .getOrdersByName(order.batch_num)
        if (!checked.infoSucceeded) {
            permissionChecker.handleError(checked)
            return
        }
        // Reached only after infoSucceeded passed. A null inner list is treated like an empty
        // one, meaning no existing schedules.
        val list = (checked as Result.Success)
            .data
            .data
            .orEmpty()
        if (list.isNotEmpty()) {
            val mainApp = audioHolder
                .services[SimpleAudioService::class.java.name] as SimpleAudioService
            mainApp.play(PlayMissionHolder.scheduleConflict, 0)
            holder.showDialog.value = true
            holder.mutableErrors.value = list
            return
        }
        val orderNums = arrayListOf<OrderNumBody>()
        val startBody = ScheduleStartBody(orderNums)
        orderNums.add(OrderNumBody(order.batch_num))
        val started = holder.orderRepository
            .startSchedule(startBody)
        if (started.infoSucceeded) {
            holder.scope.launch {
                ScheduleIdApply(started, order, onSuccess)
                    .run()
            }
        } else {
            permissionChecker
                .handleError(started)
        }
    }

    /**
     * Reads schedule_id from the success payload's JSON object, using 0 when the object or field
     * is null.
     */
    class ScheduleIdApply(
        private val result: Result<BaseResponse<JsonObject>>,
        private val order: OrderBean,
        private val onSuccess: (OrderBean) -> Unit,
    ) {
        fun run() {
            // 1) 取出 BaseResponse<JsonObject>
            val data = (result as Result.Success).data
            // 2) data.data 是 JsonObject?
            val jsonObj: JsonObject? = data.data
            // 3) 安全地取 schedule_id
            val scheduleId: Long = jsonObj
                ?.get("schedule_id")
                ?.asLong
                ?: 0L

            // apply changes the passed order in place, so updatedOrder is that same instance.
            val updatedOrder = order.apply {
                schedule_id = scheduleId
            }
            onSuccess(updatedOrder)
        }
    }
}
