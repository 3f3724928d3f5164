package app.datepicker

/**
 * Draw callback that draws nothing; being an object, one instance serves every caller.
 */
object EmptyDrawContent : (z0.c_2) -> Unit {
    override fun invoke(scope: z0.c_2) {
        // intentionally empty
    }
}
