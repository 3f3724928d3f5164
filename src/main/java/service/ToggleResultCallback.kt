package service

import com.garreto.driver.order.ListenOrderService
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.order.model.ScheduleListBean

/**
 * Turning listening on while on duty: once the driver's schedules have come back, listening goes
 * on as it does off duty (the flag stored, the start prompt played).
 */
class ToggleResultCallback(private val service: ListenOrderService) :
        (BaseResponse<List<ScheduleListBean>>) -> Unit {
    override fun invoke(response: BaseResponse<List<ScheduleListBean>>) {
        service.autoDispatch = true
        service.onServiceToggled(true)
        service.playSelectedAudio()
    }
}
