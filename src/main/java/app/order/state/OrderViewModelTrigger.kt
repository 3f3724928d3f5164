/*
 * Signals a state change to the order view model with true when invoked.
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

class OrderViewModelTrigger(private val viewModel: OrderViewModel) : () -> Unit {

    override fun invoke() {
        this.viewModel.onStateChange(true)
    }

}
