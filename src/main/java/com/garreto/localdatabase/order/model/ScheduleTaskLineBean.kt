/*
 * Immutable data holders describe a line and its auto-dispatch settings, all nested in one outer
 * class. The line refers to AutoDispatch, which holds CostTime and SeatNumX lists plus an Origin,
 * and Origin in turn holds CostTime and DriverWeight lists. As data classes they get value-based
 * equals, hashCode and copy, and no member carries logic.
 */
package com.garreto.localdatabase.order.model

/**
 * is_hit defaults to 0, so a caller may leave it out, while the other three fields must be given.
 */
data class ScheduleTaskLineBean(
    val auto_dispatch: AutoDispatch,
    val id: Int,
    val is_hit: Int = 0,
    val name: String,
) {
    data class AutoDispatch(
        val auto_dispatch: Int,
        val channel_id: String,
        val cost_time: List<CostTime>,
        val cp_list: List<Int>,
        val end_time: Int,
        val line_id: Int,
        val origin: Origin,
        val seat_num: List<SeatNumX>,
        val start_time: Int
    )

    data class WeightConfig(
        val _render_id: String,
        val driver_schedules: Int,
        val drop_by: Double,
        val end_time: Int,
        val seat_num: String,
        val start_time: Int,
        val tranship: Int,
        val web_times: List<String>,
        val weekday: Int,
        val weeks: List<Int>
    )
    /**
     * CostTime, MergeTime, RealTimeX and SeatNumX share the same four Int fields: a start_time to
     * end_time window on a weekday, paired with a value.
     */
    data class CostTime(
        val end_time: Int,
        val start_time: Int,
        val value: Int,
        val weekday: Int
    )

    data class MergeTime(
        val end_time: Int,
        val start_time: Int,
        val value: Int,
        val weekday: Int
    )

    /**
     * end_time, start_time and the cp_list elements are typed Any here, unlike the Int fields in
     * AutoDispatch, so readers must cast them.
     */
    data class Origin(
        val _start_end_times: List<String>,
        val auto_dispatch: Boolean,
        val channel_id: Int,
        val cost_time: List<CostTime>,
        val cp_list: List<Any>,
        val driver_weight: List<DriverWeight>,
        val end_time: Any,
        val id: Int,
        val line_id: Int,
        val start_time: Any
    )

    data class RealTimeX(
        val end_time: Int,
        val start_time: Int,
        val value: Int,
        val weekday: Int
    )

    data class SeatNumX(
        val end_time: Int,
        val start_time: Int,
        val value: Int,
        val weekday: Int
    )

    /**
     * weight is a String, so numeric use needs parsing.
     */
    data class DriverWeight(
        val _render_id: String,
        val driver_id: Int,
        val mobile: String,
        val name: String,
        val weight: String
    )

    data class MergeTimeX(
        val _render_id: String,
        val end_time: Int,
        val start_time: Int,
        val value: Int,
        val web_times: List<String>,
        val weekday: Int,
        val weeks: List<Int>
    )

    /**
     * These types add _render_id, web_times and weeks to the four-field window shape.
     */
    data class RealTime(
        val _render_id: String,
        val end_time: Int,
        val start_time: Int,
        val value: Int,
        val web_times: List<String>,
        val weekday: Int,
        val weeks: List<Int>
    )

    data class SeatNum(
        val _render_id: String,
        val end_time: Int,
        val start_time: Int,
        val value: Int,
        val web_times: List<String>,
        val weekday: Int,
        val weeks: List<Int>
    )
}
