package service

import com.garreto.driver.order.ListenOrderService
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.order.model.TaskStatusBean

/**
 * Turning listening off while on duty: once the server has taken the task status, listening goes
 * off as it does off duty (the flag stored, the stop prompt played).
 */
class StopResultCallback(private val service: ListenOrderService) :
        (BaseResponse<TaskStatusBean>) -> Unit {
    override fun invoke(response: BaseResponse<TaskStatusBean>) {
        service.autoDispatch = false
        service.onServiceToggled(false)
        service.playSelectedAudio()
    }
}
