/*
 * Wraps a phone call for one order as a () -> Unit click handler: the view model's callOrderPhone
 * gets the order, the error flow and a DialPhoneAction6 built from the context.
 */
package app.order.ui

import android.content.Context
import app.driver.ui.DefaultErrorDataFlow
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class ShowOrderActionLauncher(
    private val viewModel: OrderViewModel,
    private val order: OrderBean,
    private val launcher: DefaultErrorDataFlow,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.callOrderPhone(order, launcher, DialPhoneAction6(context))
    }
}
