/*
 * A () -> Unit that does nothing, for slots that require a callback.
 */
package app.order.ui

object NoOpAction6 : () -> Unit {
    override fun invoke() {
    }
}
