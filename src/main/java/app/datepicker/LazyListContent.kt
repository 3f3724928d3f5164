package app.datepicker

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

// LazyColumn content: the given items, then a "Loading" or "Error" item for the page being appended
fun <T : Any> appendImpl(
    content: LazyListScope.() -> Unit,
    state: LazyPagingItems<T>,
): LazyListScope.() -> Unit = {
    content()
    when (state.loadState.append) {
        is LoadState.Loading -> item { PagingLoadingItem() }
        is LoadState.Error -> item { PagingErrorItem(state) }
        else -> {}
    }
}
