/*
 * Shared zero-argument callback that does nothing when invoked.
 */
package app.order.state

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
