/*
 * Wraps a paging list's retry call as a no-argument callback for click handlers.
 */
package app.datepicker

import androidx.paging.compose.LazyPagingItems

class ClearPagingAction(private val pagingItems: LazyPagingItems<Any>) : () -> Unit {
    override fun invoke() {
        pagingItems.retry()
    }
}
