/*
 * Integer codes for the flight type: 10 means pickup, 20 means takeoff.
 */
package com.garreto.localdatabase.order.model

object FlightType {
    const val pickup = 10// 接
    const val takeoff = 20//送
}
