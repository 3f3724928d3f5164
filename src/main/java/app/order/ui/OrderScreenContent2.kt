package app.order.ui

import androidx.compose.runtime.Composable

class OrderScreenContent2(
    private val label: String,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The label and click handler are passed to showTextButton unchanged.
        showTextButton(label, onClick)
    }
}

/** The receive-order content's corner text button (OrderUiKt): [label], tapped runs [onClick]. */
@Composable
fun showCornerAction(label: String, onClick: () -> Unit) = OrderScreenContent2(label, onClick)()

/** The corner action of an auto-dispatched order: dials its passenger ([ReceiveOrderAction]). */
internal fun onTopActionClick(
    model: com.garreto.driver.order.ui.stateHolders.ReceiveOrderViewModel,
    orderBean: com.garreto.localdatabase.order.model.OrderBean,
    context: android.content.Context
) = ReceiveOrderAction(model, orderBean, context)()
