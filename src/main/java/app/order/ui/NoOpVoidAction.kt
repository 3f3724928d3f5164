/*
 * Shared empty () -> Unit, usable wherever a callback is required but no action is wanted.
 */
package app.order.ui

object NoOpVoidAction : () -> Unit {
    override fun invoke() {
    }
}
