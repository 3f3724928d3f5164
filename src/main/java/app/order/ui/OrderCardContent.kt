/*
 * Holds every argument for NaviPathPanel.routePanel and, when invoked as a composable, forwards
 * them unchanged and in the same order. This lets the whole route panel be passed around as one
 * object.
 */
package app.order.ui

import map.DrivingStrategy
import app.navi.NaviPath
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.StateFlow

class OrderCardContent(
    private val isEnabled: Boolean,
    private val order: DrivingStrategy,
    private val onClick: (DrivingStrategy) -> Unit,
    private val paths: Array<NaviPath>,
    private val selectedPath: NaviPath,
    private val selectedIndex: StateFlow<Int?>,
    private val expanded: Boolean,
    private val startIcons: Array<Int?>,
    private val endIcons: Array<Int?>,
    private val strategyIndex: Int,
    private val onPathSelected: (NaviPath) -> Unit,
    private val onStrategySelected: (NaviPath) -> Unit,
    private val onNaviActions: Array<() -> Unit>,
    private val onNavi: () -> Unit,
    private val onRefresh: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments are positional and several share a type: startIcons and endIcons,
        // onPathSelected and onStrategySelected, and onNavi and onRefresh. Swapping any such pair
        // here still compiles but silently changes behaviour.
        NaviPathPanel.routePanel(isEnabled,
            order,
            onClick,
            paths,
            selectedPath,
            selectedIndex,
            expanded,
            startIcons,
            endIcons,
            strategyIndex,
            onPathSelected,
            onStrategySelected,
            onNaviActions,
            onNavi,
            onRefresh)
    }
}
