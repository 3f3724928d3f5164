package com.garreto.driver.order.ui.stateHolders

import kotlinx.coroutines.CoroutineScope
import repository.OrderRepository

/**
 * The trip audio recording of a schedule (J26): its scope and the order client that the recording
 * steps (RecordingCountdownCoroutine, StartRecordingCallback, SyncVoiceRecordingJob) work with.
 */
class RecordingWorker(
    val scope: CoroutineScope,
    val orderRepository: OrderRepository
)
