package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garreto.localdatabase.order.model.OrderBean

class OrderDialogContentWrapper(private val modifier: Modifier, private val bean: OrderBean, private val onSelect: (scheduleStatus: String) -> Unit) {
    @Composable
    operator fun invoke() {
        // A tap on the card gives onSelect the order's flight number (FlightNumberAction; empty
        // when the order has none).
        FlightInfoCard(modifier = modifier, bean = bean) { FlightNumberAction(onSelect, it)() }
    }
}
