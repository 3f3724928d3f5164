package app.order.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.amap.api.navi.model.NaviInfo

/**
 * The order screen's trip panel: the back bar on top; at the bottom the strategy tabs with the
 * calculated routes (while visible and the strategies are shown) and above them the order card.
 * naviInfo and onCancel are taken as the screen passes them; neither block reads them.
 */
@Composable
internal fun NaviPathPanel(
    visible: Boolean,
    naviInfo: NaviInfo,
    onBack: () -> Unit,
    onCancel: (String, String) -> Unit,
    tripMessage: TripMessage,
    tripActions: TripActions,
    strategyMessage: NaviStrategyMessage,
    strategyActions: NaviStrategyActions,
) {
    Column(Modifier.fillMaxSize()) {
        DurationPanel(onClick = onBack)
        Spacer(Modifier.weight(1f))
        AnimatedSlideContent(true, tripMessage, tripActions.onMoreAction, tripActions)
        val path = strategyMessage.selectedNaviPath ?: strategyMessage.naviPaths?.firstOrNull()
        if (path != null) {
            NaviPathPanel(
                visible && strategyMessage.showNaviStrategy,
                strategyMessage.selectedStrategy,
                strategyActions.onStrategySelected,
                strategyMessage.naviPaths ?: arrayOf(path),
                path,
                strategyMessage.countFlow,
                strategyMessage.showPointButton,
                strategyMessage.routeTexts ?: emptyArray(),
                strategyMessage.routeImgs ?: emptyArray(),
                strategyMessage.pointSelectedIndex,
                strategyActions.onPathSelected,
                strategyActions.onPathNaviConfirm,
                strategyActions.onRouteClicks,
                strategyActions.onStrategyBack,
                strategyActions.onBack,
            )
        }
    }
}
