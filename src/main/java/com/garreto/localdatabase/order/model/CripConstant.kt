/*
 * Holds the departure time limit constant, 90 times 60, which is 5400.
 */
package com.garreto.localdatabase.order.model

object CripConstant {
//    出发时间限制
    const val startLimitDuration= 90*60
}
