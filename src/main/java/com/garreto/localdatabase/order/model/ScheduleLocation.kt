/*
 * Holds longitude and latitude as strings, and both are required.
 */
package com.garreto.localdatabase.order.model

data class ScheduleLocation(
    val lng: String,
    val lat: String
)
