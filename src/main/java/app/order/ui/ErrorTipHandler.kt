/*
 * Callback for a reported order error: when hasNext is true it reloads the paged order list, then
 * it always stores the tip text and sets the visibility flag.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.garreto.localdatabase.order.model.OrderBean

internal class ErrorTipHandler(
    private val orderItems: LazyPagingItems<OrderBean>,
    private val errorTipState: MutableState<String>,
    private val errorVisibleState: MutableState<Boolean>
) : (Boolean, String) -> Unit {
    override fun invoke(hasNext: Boolean, errorTip: String) {
        if (hasNext) {
            orderItems.refresh()
        }
        errorTipState.value = errorTip
        errorVisibleState.value = true
    }
}
