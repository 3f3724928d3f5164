/*
 * Pulses the map status to EXIT, then resets it to EMPTY 50 ms later.
 */
package app.order.state

import kotlinx.coroutines.delay
import app.location.NaviState

internal suspend fun MapWorker.onNaviBackClick() {
    mutableMapStatus.value = NaviState.EXIT
    delay(50)
    mutableMapStatus.value = NaviState.EMPTY
}
