/*
 * Callback that writes a fresh PickDate built from its three arguments into the state, replacing
 * the previous value.
 */
package app.datepicker

import androidx.compose.runtime.MutableState

internal class PickDateStateUpdater(
    private val state: MutableState<PickDate>,
) : (Int?, Int, Int) -> Unit {
    override fun invoke(year: Int?, month: Int, day: Int) {
        state.value = PickDate(year, month, day)
    }
}
