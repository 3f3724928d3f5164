package app.widget

import androidx.compose.foundation.lazy.LazyListScope

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.datepicker.SwipeRefreshPagingList

/** A paged list, pulled to refresh, drawing each loaded item with [itemContent]. */
@Composable
fun <T : Any> PagingList(
    modifier: Modifier = Modifier,
    items: LazyPagingItems<T>,
    header: LazyListScope.() -> Unit = {},
    itemContent: @Composable (T) -> Unit
) {
    SwipeRefreshPagingList(modifier = modifier, lazyPagingItems = items) {
        header()
        items(items.itemCount) { index ->
            items[index]?.let { itemContent(it) }
        }
    }
}
