/*
 * Selects a year from the picker state's range by its 1-based position, then refits the day range
 * and the selected day to that year. Listeners are notified even when no range is set.
 */
package app.datepicker

class YearSelectionAction(state: DatePickerState) : (Int) -> Unit {
    private val state = state

    override fun invoke(n: Int) {
        if (state.yearRange.value != null) {
            val i = state.selectedYear
            // Defaults to the first year, so an n of zero or past the end of the range leaves the
            // range start selected; for example, range 2000..2005 with n = 3 picks 2002.
            i.value = state.yearRange.value!!.first
            run {
                // Pick the n-th year of the range (1-based)
                var index = 0
                for (element in state.yearRange.value!!) {
                    val item = element
                    if (index == n - 1) {
                        state.selectedYear.value = item
                    }
                    index++
                }
            }
            state.dayRange.value = state.dayRangeFor(state.selectedYear.value, state.selectedMonth.value)
            state.selectedDay.value =
                state.clampToRange(state.selectedDay.value, state.dayRange.value!!)
        }
        state.notifyChange()
    }
}
