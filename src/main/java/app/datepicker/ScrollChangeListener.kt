/*
 * Forwards each received index unchanged to the owner's setSelectedDay.
 */
package app.datepicker

class ScrollChangeListener(
    private val owner: DatePickerState
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        owner.setSelectedDay(index)
    }
}
