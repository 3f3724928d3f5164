/*
 * Takes the upload path of a finished recording. In a coroutine on the worker's scope, it deletes
 * the local file at filePath and syncs a voice-record body holding the order's schedule id, the
 * selected point's coordinates as strings and the upload path.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.RecordingWorker
import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.VoiceRecordBody
import kotlinx.coroutines.launch
import map.MapLocation
import java.io.File

/**
 * 补齐语音的位置信息
 */

class StartRecordingCallback(private val worker: RecordingWorker,
                             private val filePath: String,
                             private val bean: OrderBean,
                             private val selectedPoint: MutableState<MapLocation>) :
    (String)->Unit{
    override fun invoke(uploadPath: String) {
        worker.scope.launch {
            //删除本地缓存
            File(filePath).delete()
            // The coordinates are read when the coroutine runs, not when invoke is called.
            val body = VoiceRecordBody(
                bean.schedule_id,
                longitude = selectedPoint.value.longitude.toString(),
                latitude = selectedPoint.value.latitude.toString(),
                uploadPath
            )
            worker.syncVoiceRecording(body)
        }
    }

}
