package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

/**
 * Callback object that always sets the loading flag to true.
 */
class SetLoadingFlagAction(private val viewModel: OrderViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setLoadingFlag(true)
    }
}
