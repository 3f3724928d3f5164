/*
 * Wraps a result callback so the view model's loading flag is cleared before the boolean result is
 * forwarded.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

class LoadingCallback(
    private val viewModel: OrderViewModel,
    private val onResult: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        viewModel.loading.value = false
        onResult(success)
    }
}
