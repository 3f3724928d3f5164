/*
 * A suspend function object that jumps the given pager to one fixed page when run as a coroutine.
 */
package app.screens

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ScrollToPage(val pagerState: PagerState, val page: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(page)
    }
}
