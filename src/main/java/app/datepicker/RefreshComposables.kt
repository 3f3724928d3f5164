package app.datepicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

object RefreshComposables {
    // The pull-to-refresh indicator of SwipeRefreshPagingList.
    val swipeIndicatorContent: @Composable (SwipeRefreshState, Dp) -> Unit = { state, refreshTriggerDistance ->
        // Forwards only the state and distance, in the theme's primary colour; every other
        // parameter takes its default.
        SwipeRefreshIndicator(
            state = state, refreshTriggerDistance = refreshTriggerDistance,
            contentColor = MaterialTheme.colors.primary
        )
    }
    // The load-more item shown while the next page is appended.
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        ListFooter.Footer()
    }
}
