/*
 * Pairs a display title with an integer code: 1 for a hit, 0 for a miss.
 */
package com.garreto.localdatabase.order.model

enum class ScheduleLineIsHitEnum(val title: String, val code: Int) {
    HIT("命中", 1),
    NO_HIT("未命中", 0)
}
