/*
 * A zero-argument callback that does nothing and returns Unit.
 */
package app.order.ui

object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
