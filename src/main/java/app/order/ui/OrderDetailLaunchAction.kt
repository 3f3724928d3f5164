/*
 * Click action that loads an order's detail away from the main thread: it builds an
 * ErrorTipHandler from the paged items and the two states, then launches LoadOrderDetailCoroutine
 * with it on the view model's scope using the IO dispatcher.
 */
package app.order.ui

import android.content.Context
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.order.state.LoadOrderDetailCoroutine
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OrderDetailLaunchAction(
    private val viewModel: OrderViewModel,
    private val context: Context,
    private val orderBean: OrderBean,
    private val orderItems: l4.c_2<OrderBean>,
    private val errorTip: MutableState<String>,
    private val loadingState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val order = orderBean
        // loadingState is passed as the handler's visibility flag, so a call to the handler sets
        // loadingState to true.
        val nextAction = ErrorTipHandler(orderItems, errorTip, loadingState)
        // Work in viewModelScope keeps running after the calling composable leaves and is
        // cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            LoadOrderDetailCoroutine(viewModel, order, nextAction, context).run()
        }
    }
}
