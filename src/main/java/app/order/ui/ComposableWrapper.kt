/*
 * Wraps showStatusLabel as a (Composer, Int) function, passing its stored arguments and the stored
 * changed flags with bit 1 set.
 */
package app.order.ui

import androidx.compose.runtime.Composer

final class ComposableWrapper(
    private val enabled: Boolean,
    private val label: String,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) = showStatusLabel(enabled, label, p1, changed or 1)
}
