/*
 * Holds a mobile number together with an integer join status value.
 */
package com.garreto.localdatabase.order.model

data class DriverJoinStatus(
    val cp_mobile: String,
    val join_cp_status: Int
)
