/*
 * Immutable bundle of strategy, path and button state that NaviStrategyLayout reads. Its nullable
 * arrays there fall back to the chosen path or to empty arrays.
 */
package app.order.ui

import map.DrivingStrategy
import map.MapNaviPath
import kotlinx.coroutines.flow.StateFlow

data class NaviStrategyMessage(
    val selectedStrategy: DrivingStrategy,
    val naviPaths: Array<MapNaviPath>?,
    val selectedNaviPath: MapNaviPath?,
    /**
     * 当前计数
     */
    val countFlow: StateFlow<Int>,
    /**
     * 在导航界面是否需要显示策略菜单
     */
    val showNaviStrategy: Boolean,
    val showPointButton: Boolean,
    val routeTexts: Array<Int>?,
    val pointSelectedIndex: Int,
    val routeImgs: Array<Int>?,
)
