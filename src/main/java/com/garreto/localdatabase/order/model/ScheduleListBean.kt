/*
 * A Serializable schedule record. Every field is nullable and has a default, so any field left out
 * falls back to an empty string or 0.
 */
package com.garreto.localdatabase.order.model

import java.io.Serializable

data class ScheduleListBean(
    val arrive_city: String? = "",
    val depart_city: String? = "",
    var id: Int? = 0,
    val is_update: Int? = 0,
    val line_id: Int? = 0,
    val schedules_id: Int? = 0,
    val seat_num: Int? = 0,
    val start_time: Long? = 0,
    val status: Int? = 0,
    val vacancy: Int? = 0
) : Serializable
