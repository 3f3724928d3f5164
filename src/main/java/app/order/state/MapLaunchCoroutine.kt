/*
 * Sets endPoint to the navigator's distance from the order's depart point to its arrive point, or
 * to null when naviPathCalculator is absent.
 */
package app.order.state

import com.garreto.localdatabase.order.model.OrderBean

suspend fun MapWorker.mapLaunchCoroutine(bean: OrderBean) {
    endPoint.value =
        naviPathCalculator?.run {
            navigator.calcDistance(context, departPoint(bean), naviPathCalculator!!.arrivePoint(bean))
        }
}
