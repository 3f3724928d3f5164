/*
 * Wraps a list of addresses, each carrying coordinates, an id, its line_id and update_time.
 */
package com.garreto.localdatabase.order.model

data class DriverLineAddressBean(
    val list: List<DriverLineAddress>
) {
    data class DriverLineAddress(
        val address: String,
        val id: Int,
        val lat: Double,
        val line_id: Int,
        val lng: Double,
        val update_time: Int
    )
}
