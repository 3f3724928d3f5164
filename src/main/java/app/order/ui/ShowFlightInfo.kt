package app.order.ui

import androidx.compose.runtime.Composable
import com.garreto.localdatabase.order.model.OrderBean

/** An order's flight block (FlightInfoCard), as the receive-order content and OrderBeanContent call it. */
@Composable
fun showFlightInfo(bean: OrderBean) {
    FlightInfoCard(bean = bean)
}
