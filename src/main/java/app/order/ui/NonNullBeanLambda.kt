/*
 * Singleton function that takes an OrderBean and does nothing with it.
 */
package app.order.ui

import com.garreto.localdatabase.order.model.OrderBean

object NonNullBeanLambda : Function1<OrderBean, kotlin.Unit> {
    override fun invoke(it: OrderBean) {
    }
}
