/*
 * Wraps a paging list's retry call as a no-argument callback.
 */
package app.datepicker

import androidx.paging.compose.LazyPagingItems

class ResetPagingAction(private val pagingItems: LazyPagingItems<Any>) : () -> Unit {
    override fun invoke() {
        pagingItems.retry()
    }
}
