/*
 * Holds one parsed location as a street address plus its city, district and province.
 */
package com.garreto.localdatabase.order.model

data class LocationParseBean(
    val address: String,
    val city: String,
    val district: String,
    val province: String
)
