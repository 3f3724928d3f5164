/*
 * Singleton order callback that accepts an OrderBean and ignores it.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean

/**
 * 不做任何处理的订单回调。
 */
object IgnoreOrderAction : (OrderBean) -> Unit {

    override fun invoke(order: OrderBean) {
    }
}
