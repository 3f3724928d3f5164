package app.datepicker

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

// LazyColumn content: the given items, then a "Loading" or "Error" item for the page being appended
@Suppress("UNCHECKED_CAST")
fun <T : Any> appendImpl(
    content: LazyListScope.() -> Unit,
    state: LazyPagingItems<T>,
): LazyListScope.() -> Unit = {
    content()
    when (state.loadState.append) {
        is LoadState.Loading -> item(content = RefreshComposables.itemContent)
        is LoadState.Error -> item { PagingItemContent(state as LazyPagingItems<Any>) }
        else -> {}
    }
}
