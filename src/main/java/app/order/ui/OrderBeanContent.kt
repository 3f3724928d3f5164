/*
 * A composable wrapper that, when invoked, renders the flight info of its stored order bean.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import com.garreto.localdatabase.order.model.OrderBean

class OrderBeanContent(
    private val bean: OrderBean
) {
    @Composable
    operator fun invoke() {
        showFlightInfo(bean)
    }
}
