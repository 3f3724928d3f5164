package com.garreto.driver.order.ui.stateHolders

import android.media.MediaRecorder
import androidx.compose.runtime.mutableStateOf
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.CoroutineScope
import repository.OrderRepository
import java.io.File

/**
 * The trip audio recording of a schedule (J26): its scope and the order client that the recording
 * steps (RecordingCountdownCoroutine, StartRecordingCallback, SyncVoiceRecordingJob) work with.
 */
class RecordingWorker(
    val scope: CoroutineScope,
    val orderRepository: OrderRepository
) {
    /** The order screen's record buttons: recording, paused, or none running. */
    enum class RecordState { RECORDING, PAUSED, STOPPED }

    val recordState = mutableStateOf(RecordState.STOPPED)
    private var recorder: MediaRecorder? = null
    var recordFile: File? = null

    /** A recording of the order's trip into dir (a paused one goes on). */
    fun start(dir: File, order: OrderBean) {
        if (recordState.value == RecordState.PAUSED) {
            recorder?.resume()
        } else if (recorder == null) {
            val file = File(dir, "voice_${order.batch_num}_${System.currentTimeMillis()}.m4a")
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            recordFile = file
        }
        recordState.value = RecordState.RECORDING
    }

    fun pause() {
        if (recordState.value == RecordState.RECORDING) {
            recorder?.pause()
            recordState.value = RecordState.PAUSED
        }
    }

    fun stop() {
        recorder?.run {
            stop()
            release()
        }
        recorder = null
        recordState.value = RecordState.STOPPED
    }
}
