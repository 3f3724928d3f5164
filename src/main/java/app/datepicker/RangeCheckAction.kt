/*
 * When the start date comes after the end date, sets the swapped flag and calls onSwap with the
 * pair reordered, end first; ordered or equal dates change nothing.
 */
package app.datepicker

import androidx.compose.runtime.MutableState

class RangeCheckAction(
    private val startState: MutableState<PickDate>,
    private val endState: MutableState<PickDate>,
    private val swapped: MutableState<Boolean>,
    private val onSwap: (PickDate, PickDate) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (startState.value > endState.value) {
            swapped.value = true
            onSwap(endState.value, startState.value)
        }
    }
}
