package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.amap.api.navi.model.NaviInfo
import map.DistanceResult2

/**
 * The order screen's trip panel, drawn by the first commit's [NaviStrategyLayout]: the back bar
 * with the trip's distance on top; at the bottom the order card, which slides away while the
 * strategy tabs with the calculated routes show (their countdown hides them again), its more
 * button folding and unfolding the panel ([expanded]).
 * visible, naviInfo and onCancel are taken as the screen passes them; the layout reads none of them.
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
    expanded: MutableState<Boolean>,
    distance: DistanceResult2?,
) {
    NaviStrategyLayout(true, distance, onBack, strategyMessage, tripMessage, expanded, tripActions, strategyActions)
}
