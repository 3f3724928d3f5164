package com.garreto.localdatabase.order.model

import java.util.Calendar
import java.util.TimeZone

/**
 * The completed-order ranges offered on the completed page: each is [start, end] in epoch
 * seconds, whole days in GMT+8 (as the custom range of the date picker), read when asked for.
 */
object TimeRange {
    val today: LongArray get() = days(0, 0)
    val yesterday: LongArray get() = days(-1, -1)
    val thisWeek: LongArray get() = range(Calendar.DAY_OF_WEEK, 0)
    val lastWeek: LongArray get() = range(Calendar.DAY_OF_WEEK, -1)
    val thisMonth: LongArray get() = range(Calendar.DAY_OF_MONTH, 0)
    val lastMonth: LongArray get() = range(Calendar.DAY_OF_MONTH, -1)

    private fun dayStart(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
        firstDayOfWeek = Calendar.MONDAY
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun days(from: Int, to: Int): LongArray {
        val start = dayStart().apply { add(Calendar.DAY_OF_MONTH, from) }
        val end = dayStart().apply { add(Calendar.DAY_OF_MONTH, to + 1) }
        return longArrayOf(start.timeInMillis / 1000, end.timeInMillis / 1000 - 1)
    }

    // A week (Monday first) or a month, this one (0) or the one before (-1).
    private fun range(field: Int, shift: Int): LongArray {
        val start = dayStart()
        if (field == Calendar.DAY_OF_WEEK) {
            start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            if (start.after(dayStart())) start.add(Calendar.WEEK_OF_YEAR, -1)
            start.add(Calendar.WEEK_OF_YEAR, shift)
        } else {
            start.set(Calendar.DAY_OF_MONTH, 1)
            start.add(Calendar.MONTH, shift)
        }
        val end = start.clone() as Calendar
        end.add(if (field == Calendar.DAY_OF_WEEK) Calendar.WEEK_OF_YEAR else Calendar.MONTH, 1)
        return longArrayOf(start.timeInMillis / 1000, end.timeInMillis / 1000 - 1)
    }
}
