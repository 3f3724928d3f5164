/*
 * Serves as a no-argument callback that starts a TakePassengerEarlyJob on the IO dispatcher of the
 * view model's scope. It hands the job the order, the entry order, the error flow, the permission
 * check, the finish callback, a recording starter and a hide action stamped with the time the
 * coroutine starts.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import app.driver.ui.DefaultErrorDataFlow
import app.order.state.ScheduleStatusHideAction
import app.order.state.TakePassengerEarlyJob
import app.playback.MainApplication
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class OrderDetailFetchAction(
    private val viewModel: OrderViewModel,
    private val app: MainApplication,
    private val enterOrder: OrderBean,
    private val orderBean: OrderBean,
    private val errorDataFlow: DefaultErrorDataFlow,
    private val onNeedAudioPermission: () -> Boolean,
    private val onFinish: (OrderBean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // While the schedule status holder is loading, a call does nothing, so a second invocation
        // during a load starts no second job.
        if (viewModel.scheduleStatusHolder.loading.value) return
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            TakePassengerEarlyJob(
                viewModel,
                app,
                orderBean,
                onNeedAudioPermission,
                errorDataFlow,
                enterOrder,
                onFinish,
                // Aboard, the trip's audio is recorded (as the trip's slide does).
                { viewModel.startRecord(orderBean) },
                ScheduleStatusHideAction(viewModel.scheduleStatusHolder, Date())
            ).run()
        }
    }
}
