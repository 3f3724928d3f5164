package datastore

/*
 * currentState filter class. We check if the state of the current DataStore is the same as the
 * currentState that the collector started with. If it is, we drop it so we only deliver
 * states if they're actually new/modified.
 */
internal class CurrentStateFilter<T : Any>(
    private val currentValue: State<T>
) {
    operator fun invoke(state: State<T>): Boolean {
        // When the starting state is data or a write exception, nothing is dropped.
        if (currentValue is Data<T> || currentValue is WriteException) {
            return false
        }

        return state === currentValue
    }
}
