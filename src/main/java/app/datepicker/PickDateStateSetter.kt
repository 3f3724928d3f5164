/*
 * Callback that replaces the held state with a new PickDate built from the given year, month and
 * day.
 */
package app.datepicker

import androidx.compose.runtime.MutableState

internal class PickDateStateSetter(
    private val state: MutableState<PickDate>,
) : (Int?, Int, Int) -> Unit {
    override fun invoke(year: Int?, month: Int, day: Int) {
        state.value = PickDate(year,month,day)
    }

}
