/*
 * Names the numeric order status codes. OrderBean.getScheduleStatus groups 34/36, 37, 40 and 50/60
 * into ScheduleStatus values, and isEnterInWaitPay checks for 43.
 */
package com.garreto.localdatabase.order.model

object OrderStatus {
    const val disabledPicked = 0
    const val canPicked = 1
    const val unPicked = 10
    const val unAssign = 20
    const val hasAssign = 30
    const val hasAccept = 31
    const val started = 34
    const val pickingCustomer = 36
    const val driverArriveDeparture = 37
    const val sendCustomer = 40
    const val finish = 50
    const val unpay = 41
    const val payFail = 42
    const val customerArrive = 43
    //已结束
    const val closed = 60

}
