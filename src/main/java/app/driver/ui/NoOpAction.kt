/*
 * Shared function object whose invoke does nothing and returns Unit.
 */
package app.driver.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
