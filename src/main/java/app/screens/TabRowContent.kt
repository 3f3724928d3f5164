/*
 * Emits one Tab per title resource id and marks the tab whose index equals the pager's current
 * page as selected. Clicking a tab scrolls the pager to that index.
 */
package app.screens

import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.google.accompanist.pager.PagerState

class TabRowContent(
    val tabs: List<Int>,
    val pagerState: PagerState,
    val badgeCount: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        tabs.forEachIndexed { index, title ->
            val selected: Boolean = (pagerState.currentPage == index)
            // remember keyed on pagerState and index keeps one click object across recompositions.
            // It rebuilds the object only when a key changes.
            val onClick:  ScrollToPageAction = remember(pagerState, index) { ScrollToPageAction(pagerState, index) }
            Tab(selected = selected, onClick = onClick) {
                TabContent(title, selected, index, badgeCount)()
            }
        }
    }
}
