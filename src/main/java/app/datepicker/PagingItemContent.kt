/*
 * Places an ErrorWithRetry item in a lazy list and gives it a ResetPagingAction, so its retry
 * re-runs the paging list's failed loads.
 */
package app.datepicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

@Composable
fun LazyItemScope.PagingItemContent(pagingItems: LazyPagingItems<Any>) {
    ErrorWithRetry(retry = ResetPagingAction(pagingItems))
}
