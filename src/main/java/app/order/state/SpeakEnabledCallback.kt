/*
 * Takes a muted flag and passes its inverse, the speak setting, to the navigator callback's
 * setTrafficEnabled after logging it.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

class SpeakEnabledCallback(private val viewModel: OrderViewModel) : (Boolean) -> Unit{
    override fun invoke(muted: Boolean) {
        val mapWorker = viewModel.mapWorker
        val enableSpeak = !muted
        MapWorker.log("enableSpeak:${enableSpeak}")
        mapWorker.naviCallback?.setTrafficEnabled(enableSpeak)
    }

}
