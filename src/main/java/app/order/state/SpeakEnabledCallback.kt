package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

private class SpeakEnabledCallback(private val viewModel: OrderViewModel) : (Boolean) -> Unit{
    override fun invoke(muted: Boolean) {
        val mapWorker = viewModel.mapWorker
        val enableSpeak = !muted
        debugLog("enableSpeak:${enableSpeak}")
        // Unmuted enables traffic and muted disables it.
        mapWorker.naviCallback?.setTrafficEnabled(enableSpeak)
    }

}
