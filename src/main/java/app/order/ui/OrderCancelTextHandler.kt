/*
 * Copies each typed cancel text into both the view model's error message and cancel reason states.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderCancelViewModel

class OrderCancelTextHandler(private val viewModel: OrderCancelViewModel) : (String) -> Unit {
	override fun invoke(it: String) {
		viewModel.errorMessage.value = it
		viewModel.cancelReason.value = it
	}
}
