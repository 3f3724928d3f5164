/*
 * Lays out the navigation strategy screen as a full-size column: an optional duration banner,
 * flexible empty space, then a bottom box that stacks a slide-in trip panel and a path panel. The
 * single flag message.showNaviStrategy decides between the two bottom panels; it is passed negated
 * to the slide content and unchanged to NaviPathPanel. Every path-panel callback comes from
 * panelActions.
 */
package app.order.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import map.DistanceResult2

@Composable
internal fun NaviStrategyLayout(
    showContent: Boolean,
    bannerState: DistanceResult2?,
    onAction: () -> Unit,
    message: NaviStrategyMessage,
    callbacks: TripMessage,
    expandedState: MutableState<Boolean>,
    stateHolder: TripActions,
    panelActions: NaviStrategyActions,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        if (showContent) {
            DurationPanel(bannerState, onAction)
        }
        // The weighted spacer takes all leftover height, so the bottom box always sits at the
        // screen's bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        Box(modifier = Modifier.fillMaxWidth()) {
            // The toggle lambda is remembered per expandedState, so recomposition reuses it
            // instead of building a new one.
            AnimatedSlideContent(
                !message.showNaviStrategy,
                callbacks,
                remember(expandedState) {
                    { expandedState.value = !expandedState.value }
                },
                stateHolder,
            )
            // With no selected path, the first listed path is used; if both are null or the list
            // is empty, no path panel is drawn.
            val path = message.selectedNaviPath ?: message.naviPaths?.firstOrNull()
            // A missing path list becomes a one-element array holding the chosen path, and missing
            // text or image arrays become empty.
            if (path != null) NaviPathPanel(
                message.showNaviStrategy,
                message.selectedStrategy,
                panelActions.onStrategySelected,
                message.naviPaths ?: arrayOf(path),
                path,
                message.countFlow,
                message.showPointButton,
                message.routeTexts ?: emptyArray(),
                message.routeImgs ?: emptyArray(),
                message.pointSelectedIndex,
                panelActions.onPathSelected,
                panelActions.onPathNaviConfirm,
                panelActions.onRouteClicks,
                panelActions.onStrategyBack,
                panelActions.onBack,
            )
        }
    }
}
