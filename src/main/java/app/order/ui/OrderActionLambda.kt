/*
 * Click callback that asks the order view model to dial the captured order's phone, passing the
 * error flow and a DialPhoneAction3 built from the context.
 */
package app.order.ui

import android.content.Context
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultErrorDataFlow

internal class OrderActionLambda(
    private val viewModel: OrderViewModel,
    private val order: OrderBean,
    private val info: DefaultErrorDataFlow,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.dialPhone(
            order,
            info,
            DialPhoneAction3(context)
        )
    }
}
