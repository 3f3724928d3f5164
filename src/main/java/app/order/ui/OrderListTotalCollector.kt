/*
 * Adds the num of each order in the list to a shared count state, treating a missing num as zero.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.CoroutineScope

internal class OrderListTotalCollector(
    private val orders: MutableState<List<OrderBean>>,
    private val count: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scopeLocal: CoroutineScope) {
        // Adds onto the current count instead of resetting it, e.g. count 2 with nums 3 and null
        // becomes 5.
        orders.value.forEach { bean ->
            count.value = count.value + (bean.num ?: 0)
        }
    }
}
