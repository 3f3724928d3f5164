/*
 * Carries one address with coordinates for a line; id may be null.
 */
package com.garreto.localdatabase.order.model

data class DriverLineAddressBody(
    val id: Int?,
    val line_id: Int,
    val address: String,
    val lat: Double,
    val lng: Double

)
