/*
 * A shared callback that does nothing, for places needing a no-argument action.
 */
package app.order.ui

internal object NoopActionOne : () -> Unit {
    override fun invoke() = Unit
}
