/*
 * Tap action for one selector entry that either runs onLast or selects its own index.
 */
package app.order.ui

import androidx.compose.runtime.MutableState

class PageSelectAction(
    private val index: Int, 
    private val items: List<Int>, 
    private val onLast: () -> kotlin.Unit,
    private val onSelect: (Int) -> kotlin.Unit, 
    private val selectedIndex: MutableState<Int>
) : Function0<kotlin.Unit> {
    override fun invoke() {
        // With four items, index 3 runs onLast and leaves selectedIndex unchanged, while indexes 0
        // to 2 are selected.
        if (index == items.size - 1) {
            onLast()
            return
        }
        onSelect(index)
        selectedIndex.value = index
    }
}
