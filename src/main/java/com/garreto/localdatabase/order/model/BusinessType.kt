/*
 * Integer codes for business types: carpooling is 1, full car is 2 and goods is 3.
 */
package com.garreto.localdatabase.order.model

object BusinessType {
    const val carpooling = 1 //拼车
    const val fullCar = 2 //全车
    const val sendGoods = 3
}
