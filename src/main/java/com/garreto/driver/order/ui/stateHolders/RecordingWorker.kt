package com.garreto.driver.order.ui.stateHolders

import android.media.MediaRecorder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.cloud.CloudStorage
import app.order.state.StartRecordingCallback
import app.order.state.SyncVoiceRecordingJob
import app.order.state.recordingCountdownCoroutine
import app.playback.MainApplication
import com.garreto.driver.main.Application
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.VoiceRecordBody
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import map.MapLocation
import repository.OrderRepository
import java.io.File

/**
 * The trip audio recording of a schedule: its scope and the order client that the recording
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
    /** The seconds left of the recording's minute, counted down by recordingCountdownCoroutine. */
    val recordingState = mutableStateOf(0)
    val dispatcher: State<Int> get() = recordingState
    private var countdown: Job? = null
    private var recordOrder: OrderBean? = null
    private var recordPoint: MutableState<MapLocation>? = null

    /**
     * A recording of the order's trip into dir (a paused one goes on); at the end of its minute's
     * countdown it stops and goes up.
     */
    fun start(dir: File, order: OrderBean, point: MutableState<MapLocation>) {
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
            recordOrder = order
            recordPoint = point
            countdown = scope.launch {
                recordingCountdownCoroutine()
                stop()
            }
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
        countdown?.cancel()
        upload()
    }

    /**
     * The finished file goes to cloud storage under voice/; StartRecordingCallback then deletes it
     * and reports its address with the place (voice/upload).
     */
    private fun upload() {
        val file = recordFile ?: return
        val order = recordOrder ?: return
        val point = recordPoint ?: return
        recordFile = null
        val app = Application.mContext as MainApplication
        val cloudStorage = app.services[CloudStorage::class.java.name] as CloudStorage
        cloudStorage.initService(app) {
            (orderRepository.getTempSecrets() as? Result.Success)?.data?.data
        }
        cloudStorage.upload2(app, "voice/" + file.name, file.absolutePath,
            StartRecordingCallback(this, file.absolutePath, order, point))
    }

    suspend fun syncVoiceRecording(body: VoiceRecordBody): Result<BaseResponse<JsonObject>> {
        val result = Ref.ObjectRef<Result<BaseResponse<JsonObject>>>()
        SyncVoiceRecordingJob(result, this, body).invoke()
        return result.element
    }
}
