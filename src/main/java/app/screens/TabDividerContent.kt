/*
 * Shows the tab row's default divider on every page except page index 1, based on the pager's
 * current page.
 */
package app.screens

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerState

class TabDividerContent(val pagerState: PagerState) {
    @Composable
    operator fun invoke() {
        if (pagerState.currentPage != 1) {
            TabRowDefaults.Divider()
        }
    }
}
