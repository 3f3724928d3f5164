/*
 * Shared no-op callback for places that need a Unit-returning function.
 */
package app.order.state

object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
