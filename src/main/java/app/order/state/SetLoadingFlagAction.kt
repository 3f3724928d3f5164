package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

/**
 * The schedule was loaded again (an order shifted out): its route is to be calculated again.
 */
class SetLoadingFlagAction(private val viewModel: OrderViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.initCalculateFlag.value = true
    }
}
