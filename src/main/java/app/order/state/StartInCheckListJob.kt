/*
 * Asks the schedule status holder to start a schedule and passes it two callbacks. The first
 * records the returned schedule id and status 34 on the bean. The second re-initialises the
 * schedule only when refresh is true.
 */
package app.order.state

import app.driver.ui.DefaultErrorDataFlow
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStartBody

class StartInCheckListJob(
    private val viewModel: OrderViewModel,
    private val body: ScheduleStartBody,
    private val params: DefaultErrorDataFlow,
    private val bean: OrderBean,
    private val onSuccess: () -> Unit,
    private val refresh: Boolean
) {
    suspend fun run() {
        viewModel.scheduleStatusHolder.startScheduleChecked(
            body,
            params,
            { scheduleId ->
                bean.schedule_id = scheduleId
                bean.status = 34
                // The bean is updated first, so onSuccess sees the new id and status.
                viewModel.startLocationUploading(params)
                onSuccess()
            },
            {
                if (refresh) {
                    viewModel.onScheduleInit(bean, true, NoOpAction2)
                }
            }
        )
    }
}
