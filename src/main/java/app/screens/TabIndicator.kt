/*
 * Draws the tab row's indicator as a small primary-coloured bar. Its width and horizontal offset
 * animate over 250 ms toward the tab the pager is currently on. The tab row supplies the positions
 * as a TabPosition list, which is indexed by the pager's current page.
 */
package app.screens

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.Sizes as Dimensions
import com.google.accompanist.pager.PagerState

class TabIndicator(val pagerState: PagerState) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        val currentPage: Int = pagerState.currentPage
        // tabPositions needs an entry for every page the pager can reach, or this index throws.
        val currentTab: TabPosition = tabPositions[currentPage]
        // The target width is a fixed value from Sizes, so the width stays at tabIndicatorWidth.
        // The offset below centres a bar of that width.
        val indicatorWidth: Dp by animateDpAsState(
            targetValue = Dimensions().tabIndicatorWidth,
            animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
        )
        // Keeps the indicator centred under the selected tab.
        val indicatorOffset: Dp by animateDpAsState(
            targetValue = currentTab.width / 2 - indicatorWidth / 2 + currentTab.left,
            animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
        )
        // wrapContentSize(BottomStart) pins the bar to the bottom-left of the indicator area
        // before offset shifts it right. For example, a tab with left 120.dp and width 100.dp,
        // plus a 24.dp indicator, gives 50 − 12 + 120 = 158.dp.
        Surface(
            modifier = Modifier
                .wrapContentSize(Alignment.BottomStart)
                .offset(x = indicatorOffset)
                .width(indicatorWidth)
                .height(Dimensions().tabIndicatorHeight),
            shape = MaterialTheme.shapes.small,
            color = MaterialTheme.colors.primary,
            content = {}
        )
    }
}
