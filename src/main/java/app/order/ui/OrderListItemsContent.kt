/*
 * Composable item content for a lazy order list: for each loaded OrderBean it looks up the order's
 * pending status and draws OrderButtons with four click actions. Those actions (OrderClickAction,
 * OrderPickupAction, OrderConfirmAction, ShowOrderAction) are built here from the shared states,
 * view models, scope and helpers this class holds, and each is bound to the current bean. This
 * class only wires that state through and does no work of its own.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.garreto.driver.order.ui.stateHolders.OrderListViewModel
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import app.driver.ui.DefaultErrorDataFlow
import app.playback.DialogHelper
import app.order.state.SchedulePermissionsState

class OrderListItemsContent(private val listViewModel: OrderListViewModel, private val expandedState: MutableState<Boolean>, private val expandedStates: Ref.ObjectRef<MutableState<Boolean>>,
    private val scope: CoroutineScope,
    private val onBeanClick: Function1<OrderBean, Unit>, private val router: SchedulePermissionsState,
    private val selectedBeanState: MutableState<OrderBean?>,
    private val orderViewModel: OrderViewModel, private val dialogHelper: DialogHelper,
    private val errorFlow: DefaultErrorDataFlow, private val context: Context,
    private val flagState: MutableState<Boolean>,
    private val selectedBeanHolder: MutableState<OrderBean?>
) : @Composable LazyItemScope.(OrderBean?) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, bean: OrderBean?) {
        // A null bean is a placeholder row whose page has not loaded yet, so nothing is drawn
        // for it.
        if (bean == null) return
        val key = bean?.order_num ?: ""
        val pendingOrders = listViewModel.pendingOrders.value
        // pendingOrders is keyed by order_num; an order with no entry gives a null status to
        // OrderButtons.
        val orders = pendingOrders[key]
        val orderStatus = orders?.value
        // New action objects are created on every composition of the row.
        OrderButtons(orderStatus, bean!!, OrderClickAction(expandedState, bean, expandedStates, scope, onBeanClick), OrderPickupAction(expandedState, router, selectedBeanState, bean, orderViewModel, dialogHelper, errorFlow, onBeanClick), OrderConfirmAction(expandedState, bean, orderViewModel, errorFlow, context), ShowOrderAction(flagState, selectedBeanHolder, bean))
    }
}
