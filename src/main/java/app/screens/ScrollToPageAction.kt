/*
 * A click callback that, on each call, creates a new scope on the main dispatcher and launches
 * ScrollToPage in it.
 */
package app.screens

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScrollToPageAction(val pagerState: PagerState, val page: Int) : Function0<Unit> {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch(block = ScrollToPage(pagerState, page))
    }
}
