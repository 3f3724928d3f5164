/*
 * Starts a batch schedule by wrapping the batch order's batch_num in a start body and running
 * CheckStartScheduleJob on the holder's scope. The job is given a callback that plays the start
 * sound, shows the duration, sets the batch order's status to 34 and shows completion. Loading
 * stays on throughout, and elapsed time is logged at the end.
 */
package app.order.state

import app.driver.ui.DefaultErrorDataFlow
import app.playback.PlayMission.Companion as OrderSounds
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderNumBody
import com.garreto.localdatabase.order.model.ScheduleStartBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

suspend fun scheduleStatusChangeCoroutine(
    scheduleStatusHolder: ScheduleStatusHolder,
    order: OrderBean,
    batchOrder: OrderBean,
    batchErrorDataFlow: DefaultErrorDataFlow,
    startTime: Date,
    showBatchDuration: (duration: Long) -> Unit,
    showBatchComplete: () -> Unit,
) {
    scheduleStatusHolder.onLoading.value = true
    val scheduleStartBody = ScheduleStartBody(arrayListOf(OrderNumBody(batchOrder.batch_num)))
    // Called once the schedule has been started, with the reported duration
    val onScheduleStarted: (Long) -> Unit = { duration ->
        scheduleStatusHolder.soundPlayer?.play(OrderSounds.scheduleStart, 0)
        showBatchDuration(duration)
        batchOrder.status = 34
        showBatchComplete()
    }
    // join suspends until the job ends, so loading is cleared and time logged only after it.
    scheduleStatusHolder.scope.launch(Dispatchers.Default) {
        CheckStartScheduleJob(
            batchOrder,
            order,
            scheduleStatusHolder,
            scheduleStartBody,
            batchErrorDataFlow,
            onScheduleStarted,
        ).run()
    }.join()
    scheduleStatusHolder.onLoading.value = false
    scheduleStatusHolder.log("onScheduleStatusChange useTime: ${Date().time - startTime.time}ms")
}
