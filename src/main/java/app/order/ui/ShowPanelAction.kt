/*
 * A zero-argument callback that sets the order model's panel visibility flag to true.
 */
package app.order.ui

import com.garreto.driver.order.ui.stateHolders.OrderViewModel

class ShowPanelAction(
    private val model: OrderViewModel
) : () -> Unit {
    override fun invoke() {
        model.isPanelVisible.value = true
    }
}
