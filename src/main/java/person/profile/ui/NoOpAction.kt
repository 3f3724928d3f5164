/*
 * A single shared function object whose invocation does nothing, for places that require an
 * action.
 */
package person.profile.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
