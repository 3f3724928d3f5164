package app.order.ui

/**
 * Function object whose invoke does nothing, usable as an empty callback.
 */
object UnitProvider : () -> Unit {


    override operator fun invoke() {
    }
}
