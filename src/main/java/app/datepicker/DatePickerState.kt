/*
 * Holds a date picker's year, month and day as Compose state, keeps each selection inside its
 * range and reports every result through onChange. Construction normalizes the ranges and
 * selections once and then notifies, and the setters clamp, recompute and notify again. When
 * yearRange is null, the reported year is null.
 */
package app.datepicker

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.Calendar

class DatePickerState(
    var yearRange: MutableState<IntRange?> = mutableStateOf(null),
    var selectedYear: MutableState<Int> = mutableStateOf(1970),
    var monthRange: MutableState<IntRange> = mutableStateOf(1..12),
    var selectedMonth: MutableState<Int> = mutableStateOf(1),
    var selectedDay: MutableState<Int> = mutableStateOf(1),
    val onChange: (year: Int?, month: Int, day: Int) -> Unit
) {

    /**
     * Days valid for selectedYear and selectedMonth. It starts at 1..31 and is recomputed with
     * dayRangeFor in init and in setSelectedMonth.
     */
    var dayRange: MutableState<IntRange> = mutableStateOf(
        (1..31)
    )

    companion object {

    }

    init {
        // With a year range, an empty range throws. A start below 1970 is raised to 1970, so
        // 1950..2000 becomes 1970..2000, and the month range is reset to 1..12.
        if (yearRange.value != null) {
            if (yearRange.value!!.isEmpty()) {
                throw Exception("last value should not be smaller than first value")
            }
            if (yearRange.value!!.first < 1970) {
                yearRange.value = (1970..yearRange.value!!.last)
            }
            monthRange.value = 1..12
            selectedYear.value = clampToRange(selectedYear.value, yearRange.value!!)
            selectedMonth.value = clampToRange(selectedMonth.value, monthRange.value)
            dayRange.value = dayRangeFor(selectedYear.value, selectedMonth.value)
            selectedDay.value = clampToRange(selectedDay.value, dayRange.value)
        } else {
            if (monthRange.value.isEmpty()) {
                throw Exception("last value should not be smaller than first value")
            }
            if (monthRange.value.first < 1) {
                monthRange.value = (1..monthRange.value.last)
            }
            if (monthRange.value.last > 12) {
                monthRange.value = (monthRange.value.first..12)
            }
            // Without a year range, the current calendar year only sizes February. notifyChange
            // still reports null as the year.
            selectedYear.value = Calendar.getInstance().get(Calendar.YEAR)
            selectedMonth.value = clampToRange(selectedMonth.value, monthRange.value)
            dayRange.value = dayRangeFor(selectedYear.value, selectedMonth.value)
            selectedDay.value = clampToRange(selectedDay.value, dayRange.value)
        }
        notifyChange()
    }

    /**
     * February has 29 days when year is divisible by 4 and 28 otherwise. Months outside 1..12 fall
     * to the 30-day case.
     */
    fun dayRangeFor(year: Int, month: Int): IntRange = when {
        month in arrayOf(1, 3, 5, 7, 8, 10, 12) -> (1..31)
        month == 2 -> if (year % 4 == 0) (1..29) else (1..28)
        else -> (1..30)
    }

    // Clamps without throwing when the range is empty.
    fun clampToRange(value: Int, range: IntRange): Int {
        // With 1..12, 15 gives 12 and -3 gives 1. For an empty range such as 5..3 the upper bound
        // is checked last, so 4 yields 3.
        val atLeastFirst = if (value >= range.first) value else range.first
        return if (value > range.last) range.last else atLeastFirst
    }

    fun notifyChange() {
        if (yearRange.value == null) {
            onChange(null, selectedMonth.value, selectedDay.value)
        } else {
            onChange(selectedYear.value, selectedMonth.value, selectedDay.value)
        }
    }

    fun setSelectedDay(day: Int) {
        this.selectedDay.value = clampToRange(day, this.dayRange.value)
        "setDay selectedDay:${this.selectedDay.value}"
        notifyChange()
    }

    @SuppressLint("SuspiciousIndentation")
    fun setSelectedMonth(month: Int) {
        // The day range depends on the new month, so it is rebuilt before the day is reclamped.
        // Day 31 with month set to 4 becomes 30.
        this.selectedMonth.value = clampToRange(month, this.monthRange.value)
        dayRange.value = dayRangeFor(this.selectedYear.value, this.selectedMonth.value)
        this.selectedDay.value = clampToRange(this.selectedDay.value, this.dayRange.value)
        "setMonth selectedMonth:${this.selectedMonth.value} dayRange:${this.dayRange.value} selectedDay:${this.selectedDay.value}"
        notifyChange()
    }

}
