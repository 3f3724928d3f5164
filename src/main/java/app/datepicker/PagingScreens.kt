/*
 * Shows paged data in a pull-to-refresh lazy column, with a full-screen error view while no items
 * are loaded. A swipe refreshes the paging items and then calls the caller's retry hook. The
 * spinner state is rewritten on each recomposition from the refresh load state, so it also follows
 * loads started elsewhere. Tapping the error view retries through ClearPagingAction.
 */
package app.datepicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.R
import app.dimens.Dimens
import app.theme.ColorPalette
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Shared no-op used as the default retry hook, so callers that need nothing extra can leave it
 * out.
 */
object DoNothingAction : () -> Unit {
    override fun invoke() {
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
fun <T : Any> SwipeRefreshPagingList(
    modifier: Modifier = Modifier,
    lazyPagingItems: LazyPagingItems<T>,
    retry: () -> Unit = DoNothingAction,
    content: LazyListScope.() -> Unit
) {
    // Starts as not refreshing; the real value is set inside the content lambda below.
    val state = rememberSwipeRefreshState(false)
    SwipeRefresh(
        state = state, onRefresh = {
            lazyPagingItems.refresh()
            retry()
        },
        indicator = RefreshComposables.swipeIndicatorContent
    ) {
        with(state) { isRefreshing = lazyPagingItems.loadState.refresh is LoadState.Loading }
        // An empty list, including one still loading its first page, shows the error view, and the
        // lazy column below is composed as well.
        if (lazyPagingItems.itemCount <= 0) {
            ErrorView(
                modifier = Modifier.fillMaxSize().padding(bottom = Dimens.bottomPadding),
                retry = ClearPagingAction(lazyPagingItems as LazyPagingItems<Any>)
            )
        }
        // A page being appended adds one trailing item after the caller's content: the
        // load-more footer while it loads, the retry after a failure.
        LazyColumn(
            modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally,
            content = appendImpl(content, lazyPagingItems)
        )
    }
}

@Composable
fun ErrorWithRetry(retry: () -> Unit) {
    // Renders nothing.
}

@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    retry: () -> Unit
) {
    // The whole column is clickable, so a tap anywhere on the error view calls retry.
    Column(
        modifier = modifier.clickable(onClick = retry),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(R.mipmap.ic_launcher_round), contentDescription = null)
        Text(stringResource(R.string.msg_network_error), color = ColorPalette.errorText)
    }
}

@Composable
fun PreviewErrorScreen() {
}
