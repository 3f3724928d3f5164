/*
 * Supplies false as the default selected state for a node that lacks one.
 */
package ui.semantics

class CollectionFalseDefault : Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
