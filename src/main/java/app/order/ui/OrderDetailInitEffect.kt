/*
 * Suspend start-up sequence for an order detail screen. It puts this order into the schedule's
 * order list when the order has not started and the list is empty, then settles audio permission,
 * then either starts a countdown or marks the screen finished at once, and finally attaches the
 * app's SimpleAudioService to the view model's playback holder. These steps run in this order
 * within one invoke call. finishedState becomes true either immediately or when the countdown's
 * completion callback runs.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.driver.ui.DefaultErrorDataFlow
import app.order.state.AudioPermissionState
import app.order.state.SpeakEnabledCallback
import app.playback.MainApplication
import app.playback.SimpleAudioService
import com.garreto.driver.common.ui.CountDownViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus
import kotlinx.coroutines.delay

class OrderDetailInitEffect(
    private val viewModel: OrderViewModel,
    private val bean: OrderBean,
    private val scheduleState: State<MarkedScheduleStatus>,
    private val controller: AudioPermissionState,
    private val countDown: CountDownViewModel,
    private val resultHolder: DefaultErrorDataFlow,
    private val finishedState: MutableState<Boolean>,
    private val app: MainApplication,
) {
    suspend fun invoke() {
        val scheduleHolder = viewModel.scheduleHolder
        // Only NOT_STARTED orders fill the list, and only when it is null or empty, so an existing
        // list is never replaced.
        if (bean.scheduleStatus == ScheduleStatus.NOT_STARTED) {
            if (scheduleHolder.orderListState.value == null ||
                scheduleHolder.orderListState.value.isNullOrEmpty()
            ) {
                val list = arrayListOf<OrderBean>()
                list.add(bean)
                scheduleHolder.orderListState.value = list
            }
        }
        delay(100)
        // refreshState runs once up front, only if the current schedule status needs audio
        // permission.
        if (viewModel.needsAudioPermission(scheduleState.value.scheduleStatus)) {
            controller.refreshState()
        }
        // poll until the permission request has been made
        while (viewModel.needsAudioPermission(scheduleState.value.scheduleStatus) &&
            controller.requested.value.not()
        ) {
            // The schedule status is read again on every pass. The loop ends once permission is no
            // longer needed or controller.requested turns true; until then it checks every 50 ms
            // with no limit.
            controller.updateGrantedState()
            delay(50)
        }
        // observeErrors is hooked to resultHolder only on the countdown path.
        if (viewModel.shouldStartCountDown(scheduleState.value.scheduleStatus)) {
            countDown.startCountDown {
                finishedState.value = true
            }
            viewModel.observeErrors(resultHolder)
        } else {
            finishedState.value = true
        }
        val serviceClassName = SimpleAudioService::class.java.name
        // The player is looked up in app.extras by the service's class name; a missing entry or
        // one of another type makes the cast throw.
        viewModel.playbackHolder.soundPlayer = app.extras[serviceClassName] as SimpleAudioService
        viewModel.playbackHolder.soundPlayer?.onPlaybackChanged = SpeakEnabledCallback(viewModel)
    }
}
