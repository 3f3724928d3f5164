/*
 * Wraps a phone call for one order as a () -> Unit click handler: it hands the view model the
 * order, the error flow and a DialPhoneAction7 bound to the context.
 */
package app.order.ui

import android.content.Context
import app.driver.ui.DefaultErrorDataFlow
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class CallOrderLauncher(
    private val viewModel: OrderViewModel,
    private val order: OrderBean,
    private val launcher: DefaultErrorDataFlow,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.callOrderPhone(order, launcher, DialPhoneAction7(context))
    }
}
