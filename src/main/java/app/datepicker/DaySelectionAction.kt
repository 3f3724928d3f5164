/*
 * Callback taking an Int and storing it as the picker state's selected month.
 */
package app.datepicker

class DaySelectionAction(private val state: DatePickerState) : (Int) -> Unit {
    override fun invoke(n: Int) {
        state.setSelectedMonth(n)
    }
}
