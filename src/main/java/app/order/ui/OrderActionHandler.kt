/*
 * Wraps an order action as a no-argument callback. Invoking it passes the stored bean and dialog
 * state to the view model's performOrderAction, along with a phone-dial action built from the
 * stored context.
 */
package app.order.ui

import android.content.Context
import app.driver.ui.DefaultErrorDataFlow
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

class OrderActionHandler(
    private val viewModel: OrderViewModel,
    private val bean: OrderBean,
    private val dialogState: DefaultErrorDataFlow,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.performOrderAction(bean, dialogState, DialPhoneAction8(context))
    }
}
