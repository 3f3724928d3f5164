package app.order.ui

/**
 * A shared, stateless dismiss callback that does nothing when invoked.
 */
internal object NoOpDismiss : () -> Unit {
    override fun invoke() = Unit
}
