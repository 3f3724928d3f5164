/*
 * Uploads a voice record through the recording worker's repository and stores the returned result
 * in a shared Ref.ObjectRef, so a caller holding that same reference reads the outcome once invoke
 * returns.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.RecordingWorker
import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.VoiceRecordBody
import kotlin.jvm.internal.Ref

internal class SyncVoiceRecordingJob(
    private val resultRef: Ref.ObjectRef<Result<BaseResponse<JsonObject>>>,
    private val recordingWorker: RecordingWorker,
    private val recordBody: VoiceRecordBody,
) {
    suspend fun invoke() {
        resultRef.element = recordingWorker.orderRepository.uploadVoiceRecord(recordBody)
    }
}
