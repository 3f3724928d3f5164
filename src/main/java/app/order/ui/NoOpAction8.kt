/*
 * Shared no-argument callback that does nothing each time it is invoked.
 */
package app.order.ui

object NoOpAction8 : () -> Unit {

    override fun invoke() {
    }
}
