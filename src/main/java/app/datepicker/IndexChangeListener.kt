/*
 * Forwards each received index unchanged to the owner's setSelectedMonth.
 */
package app.datepicker

class IndexChangeListener(
    private val owner: DatePickerState
) : (Int) -> Unit{
    override fun invoke(index: Int) {
        owner.setSelectedMonth(index)
    }
}
