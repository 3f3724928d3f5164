/*
 * Reports an arrival through scheduleStatusHolder with the latest order, or an empty OrderBean
 * when none exists. Its first lambda always plays the order tone and, only when
 * isArrivedOrderPopped is true, clears the map locator and calls callback. Its second lambda
 * replans orderBean's route from mapWorker.startPoint, then calls onFlag(true).
 */
package app.order.state

import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultErrorDataFlow

internal suspend fun OrderViewModel.realActionArrive(
    checker: DefaultErrorDataFlow,
    callback: (OrderBean) -> Unit,
    orderBean: OrderBean,
) {
    //获取最新订单，为空时使用空的OrderBean对象
    val value = scheduleStatusHolder.latestOrder.value ?: OrderBean()

    scheduleStatusHolder.realActionArrive(
        //实际点击到达
        value,
        checker,
        {
            if (locationChecker.isArrivedOrderPopped()) {
                mapLocator.clear()
                // 执行接口返回后需要执行逻辑
                callback(value)
            }
            scheduleStatusHolder.playOrderTone(value)
        },
        {
            //重新路径规划
            locationChecker.replanRoute(orderBean, mapWorker.startPoint, routeStrategy) {
                onFlag(true)
            }
        })
}
