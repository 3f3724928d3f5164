/*
 * Supplies a shared callback that does nothing when invoked.
 */
package app.order.ui

private object NoOpAction5 : () -> Unit {
    override fun invoke() = Unit
}
