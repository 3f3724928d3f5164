/*
 * Fetches the driver's schedule list and publishes its first entry as the schedule state. When the
 * list is null or empty, it publishes a copy of the current schedule with id 0 instead. The
 * request runs directly inside invoke rather than in a launched coroutine, so the caller resumes
 * only after it completes.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.order.model.ScheduleListBean
import kotlinx.coroutines.CoroutineScope
import com.garreto.localdatabase.handleResult

/** 获取排班状态 */
internal class ScheduleLoader(
    private val model: OrderViewModel,
    private val schedule: MutableState<ScheduleListBean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = model.getScheduleList()
        handleResult<List<ScheduleListBean>?>(response) { result ->
            if (result.data != null && (result.data?.size ?: 0) > 0) {
                // Only index 0 is used; any further schedules in the list are ignored.
                schedule.value = result.data!![0]
            } else {
                // With no schedules, id is set to 0 on a copy that becomes the state, so the card
                // goes.
                var value = schedule.value.copy()
                // Every other field of the previous schedule is carried over unchanged; only id is
                // reset.
                value.id = 0
                schedule.value = value
            }

        }

        return Unit
    }
}
