/*
 * Sets the model's event channel to 10, then once a second writes the event flow's value minus
 * one, until that flow is 0 or below.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import kotlinx.coroutines.delay

class NoticeCountdownJob(
    private val model: OrderListViewModel,
) {
    suspend fun run() {
        model.eventChannel.value = 10
        while (model.eventFlow.value >0) {
            delay(1000L)
            model.eventChannel.value = model.eventFlow.value - 1
        }
    }
}
