/*
 * Composable wrapper that, when invoked, passes its held order, which may be null, to
 * showOrderCard.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean
import androidx.compose.runtime.Composable

class OrderItemContent(private val order: OrderBean?) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        showOrderCard(order)
    }
}
