/*
 * Binds one OrderBean to a callback, giving a no-argument action that passes that bean.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean

class OrderBeanCallbackAction(
    private val callback: (OrderBean) -> Unit,
    private val orderBean: OrderBean
) : () -> Unit {
    override fun invoke() {
        callback(orderBean)
    }
}
