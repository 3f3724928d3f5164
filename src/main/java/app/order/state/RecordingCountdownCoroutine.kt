/*
 * Waits one second and sets recordingState to 59. Then, each second, it sets recordingState to one
 * less than dispatcher, until dispatcher is no longer positive.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.RecordingWorker
import kotlinx.coroutines.delay

suspend fun RecordingWorker.recordingCountdownCoroutine()  {
    delay(1000L)
    recordingState.value = 59
    if (dispatcher.value > 0) {
        delay(1000L)
        //每秒减一,直到为零
        do {
            recordingState.value = dispatcher.value - 1
            if(dispatcher.value > 0) {
                delay(1000L)
            }else{
                break
            }
        } while (true)
    }
}
