/*
 * A callback that does nothing, for places that require a parameterless action.
 */
package app.order.ui

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
