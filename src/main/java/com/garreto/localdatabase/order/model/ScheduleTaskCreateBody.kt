/*
 * Bundles a schedule task's line, location, start time and vacancy. Only id is optional and
 * defaults to 0.
 */
package com.garreto.localdatabase.order.model

data class ScheduleTaskCreateBody(
    val id: Int? = 0,
    val line_id: Int,
    val line_name: String,
    val location: ScheduleLocation,
    val schedules_id: Int,
    val start_time: Long,
    val vacancy: Int
)
