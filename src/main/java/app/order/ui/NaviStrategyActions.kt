/*
 * Bundles the callbacks for picking a driving strategy and route, confirming navigation, per-route
 * clicks and two back actions.
 */
package app.order.ui

import map.DrivingStrategy
import map.MapNaviPath

internal data class NaviStrategyActions(
    val onStrategySelected: (DrivingStrategy) -> Unit,
    val onPathSelected: (MapNaviPath) -> Unit,
    val onPathNaviConfirm: (MapNaviPath) -> Unit,
    val onRouteClicks: Array<() -> Unit>,
    val onStrategyBack: () -> Unit,
    val onBack: () -> Unit
)
