/*
 * Integer codes from 1 to 6 recording how an order was created.
 */
package com.garreto.localdatabase.order.model

object CreateType {
    const val backend = 1
    const val passenger = 2  //乘客小程序
    const val carPool = 3 //司机拼车
    const val scanQrCode = 4 //司机扫码
    const val backendDriver= 5 //后台派单给司机
    const val ad= 6
}
