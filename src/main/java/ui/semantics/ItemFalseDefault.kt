/*
 * Returns false, the fallback selected state for an item without that property.
 */
package ui.semantics

class ItemFalseDefault : Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
