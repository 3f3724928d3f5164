/*
 * Maps an OrderBean to its own hashCode so the bean can serve as a key.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean

/** 以订单的 hashCode 作为 key */
private object OrderBeanHashKeySelector : Function1<OrderBean, Int> {
    override fun invoke(bean: OrderBean): Int {
        return bean.hashCode()
    }
}
