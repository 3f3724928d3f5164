package app.login

/**
 * A single stateless no-op instance, used wherever a callback must do nothing.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
