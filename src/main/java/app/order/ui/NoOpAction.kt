/*
 * A shared, stateless callback that does nothing when invoked.
 */
package app.order.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
