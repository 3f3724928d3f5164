/*
 * When invoked, launches a coroutine on the main dispatcher in the view model's scope that asks
 * the view model to call the order's passenger. It passes a DialPhoneAction2 built from the
 * context as the dialing callback, and the coroutine is cancelled when that scope ends.
 */
package app.order.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.launch

class ReceiveOrderAction(val viewModel: ReceiveOrderViewModel, val orderBean: OrderBean, val context: Context) : () -> Unit {
    override fun invoke() {
        val phoneDialAction = DialPhoneAction2(context)
        viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Main) {
            viewModel.callPassenger(orderBean, phoneDialAction)
        }
    }

}
