/*
 * Teardown run when the order screen leaves composition: unregisters the navigation listener,
 * destroys the navigation object and stops location tracking.
 */
package app.order.ui

import androidx.compose.runtime.DisposableEffectResult
import com.garreto.driver.order.ui.stateHolders.OrderViewModel

class OrderScreenDisposer(private val viewModel: OrderViewModel) : DisposableEffectResult {
    override fun dispose() {
        val naviHelper = viewModel.naviHelper
        val naviListener = naviHelper.naviListener
        // The listener is removed from navi before the field is cleared, so a later dispose finds
        // null and skips removal.
        if (naviListener != null) {
            naviHelper.navi?.removeNaviListener(naviListener)
            naviHelper.naviListener = null
        }
        naviHelper.navi?.destroy()
        viewModel.isNavigating.value = false
        viewModel.locationTracker.stop()
    }
}
