package app.order.ui

/**
 * A shared, stateless retry callback that does nothing when invoked.
 */
internal object NoOpRetry : () -> Unit {
    override fun invoke() = Unit
}
