/*
 * A shared callback that does nothing, for callers needing a () -> Unit.
 */
package app.order.state

object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
