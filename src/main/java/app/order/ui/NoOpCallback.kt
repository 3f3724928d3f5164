package app.order.ui

/**
 * Stateless do-nothing callback; the single object is reused wherever one is needed.
 * A single shared instance for callers that need a () -> Unit that does nothing.
 */
internal object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
