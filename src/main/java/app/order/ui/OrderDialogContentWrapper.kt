package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garreto.localdatabase.order.model.OrderBean

class OrderDialogContentWrapper(private val modifier: Modifier, private val bean: OrderBean, private val onSelect: (scheduleStatus: String) -> Unit) {
    @Composable
    operator fun invoke() {
        // onSelect is passed positionally as the card's third argument and receives a schedule
        // status string.
        FlightInfoCard(modifier = modifier, orderBean = bean, onSelect)
    }
}
