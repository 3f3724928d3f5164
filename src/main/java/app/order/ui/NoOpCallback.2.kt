package app.order.ui

/**
 * A single shared instance for callers that need a () -> Unit that does nothing.
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
