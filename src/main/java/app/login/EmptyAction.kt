/*
 * Two do-nothing actions for places that need a no-argument callback.
 */
package app.login

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

val NoOpAction: () -> Unit = {}
