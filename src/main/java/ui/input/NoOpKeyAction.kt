package ui.input

/**
 * A stateless singleton; every PositionEvent passed to it is ignored.
 */
object NoOpKeyAction : (PositionEvent) -> Unit {
    override fun invoke(event: PositionEvent) {}
}
