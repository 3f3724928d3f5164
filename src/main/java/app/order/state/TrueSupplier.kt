/*
 * Shared function object that always returns true, usable as a constant predicate.
 */
package app.order.state

object TrueSupplier : () -> Boolean {
    override fun invoke(): Boolean = true
}
