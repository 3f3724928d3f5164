/*
 * Wraps a no-argument callback and forwards each invocation to it unchanged.
 */
package app.order.ui

class RunActionLambda(
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
