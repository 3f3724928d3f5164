/*
 * Takes an integer and passes it, with the stored context, to UnCompleteCountSetter inside a newly
 * launched main-thread coroutine.
 */
package app.order.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DistanceSearchHandler(private val context: Context) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // Every call creates its own scope, so the launched job belongs to no caller's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            UnCompleteCountSetter(context, value).invoke(this)
        }
    }
}
