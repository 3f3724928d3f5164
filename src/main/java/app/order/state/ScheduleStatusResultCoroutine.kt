/*
 * Syncs a batch by the last order's batch_num through the holder. On success it plays the
 * batch-complete sound and shows completion; otherwise the result goes to the error flow. Loading
 * is on during the sync.
 */
package app.order.state

import app.driver.ui.DefaultErrorDataFlow
import app.playback.PlayMission.Companion as OrderSounds
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import java.util.Date

suspend fun scheduleStatusResultCoroutine(
    scheduleStatusHolder: ScheduleStatusHolder,
    lastOrder: OrderBean,
    showBatchComplete: () -> Unit,
    batchErrorDataFlow: DefaultErrorDataFlow,
    startTime: Date,
) {
    scheduleStatusHolder.onLoading.value = true
    val result = scheduleStatusHolder.syncBatch(lastOrder.batch_num)
    if (result.infoSucceeded) {
        scheduleStatusHolder.soundPlayer?.play(OrderSounds.batchCompleteSound, 0)
        showBatchComplete()
    } else batchErrorDataFlow.handleError(result)
    scheduleStatusHolder.onLoading.value = false
    // For example, startTime at 1000 ms and now at 1250 ms logs "useTime: 250ms".
    scheduleStatusHolder.log("onScheduleStatusChange useTime: ${Date().time - startTime.time}ms")
}
