/*
 * Forwards each OrderBean it receives to the wrapped block and does nothing else.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean

final class OrderBeanCallback(
    private val block: (OrderBean) -> Unit) : (OrderBean) -> Unit {
    override fun invoke(bean: OrderBean) = block(bean)
}
