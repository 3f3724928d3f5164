package app.order.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.DisabledGray
import app.theme2.ThemeDimens
import kotlinx.coroutines.flow.StateFlow
import map.DrivingStrategy
import map.MapNaviPath
import map.NaviInfo

@Composable
fun SlideActionBar(
    enabled: Boolean = true,
    slidable: Boolean = true,
    text: String = "",
    onIconClick: (() -> Unit)? = null,
    onSlideEnd: () -> Unit = {},
) {
    // Alpha of the track fill; follows the handle from 0.1 to 1.0
    val progress = remember { mutableStateOf(0.1f) }

    val baseColor = if (enabled) MaterialTheme.colors.primary else DisabledGray
    val trackColor = baseColor.copy(alpha = progress.value)
    // Alpha passes 0.5 once the handle is about 44% along the track ((0.5 - 0.1) / 0.9). Past that
    // point the fill is dense enough that the text switches to onPrimary.
    val textColor = if (progress.value > 0.5f) {
        MaterialTheme.colors.onPrimary
    } else if (enabled) {
        MaterialTheme.colors.primary
    } else {
        DisabledGray
    }

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val trackPadding = ThemeDimens.slideTrackPadding
    // The track loses the screen padding on both sides, the content spacing and its own padding on
    // both sides. For example, 360dp with 16dp screen padding, 8dp spacing and 4dp track padding
    // leaves 312dp.
    val innerWidth = screenWidth - ThemeDimens.screenHorizontalPadding * 2 - ThemeDimens.contentSpacing - trackPadding * 2
    // When the close button is shown, its size and the gap before it come off the track, matching
    // the IconButton below.
    val trackWidth = if (onIconClick != null) {
        innerWidth - ThemeDimens.iconButtonSize - ThemeDimens.iconButtonSpacing
    } else {
        innerWidth
    }
    // The handle measures its offset in pixels, so the width is converted with the current
    // density.
    val trackWidthPx = with(LocalDensity.current) { trackWidth.toPx() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = ThemeDimens.slideBarBottomPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the track fill whatever width the optional icon button leaves.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(AppDimens().buttonHeight)
                .background(trackColor, MaterialTheme.shapes.small)
                .padding(horizontal = trackPadding),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = textColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1,
            )
            // The offset lambda is remembered per progress state and track width, so it is rebuilt
            // only when the width changes. For a 300 px track, offset 0 gives alpha 0.1, offset
            // 150 gives 0.55 and offset 300 gives 1.0.
            SlideHandle(
                enabled,
                slidable,
                trackWidthPx,
                remember(progress, trackWidthPx) {
                    { offset: Float ->
                        // Map the handle offset onto an alpha between 0.1 and 1.0
                        progress.value = (offset / trackWidthPx * 0.9 + 0.1).toFloat()
                    }
                },
                onSlideEnd,
            )
        }
        if (onIconClick != null) {
            IconButton(
                onClick = onIconClick,
                modifier = Modifier
                    .padding(start = ThemeDimens.iconButtonSpacing)
                    .size(ThemeDimens.iconButtonSize)
                    .background(MaterialTheme.colors.error.copy(alpha = 0.1f)),
            ) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = MaterialTheme.colors.error)
            }
        }
    }
}

@Composable
fun NaviScreen(
    loading: Boolean = false,
    naviInfo: NaviInfo,
    onBack: () -> Unit = {},
    onExit: () -> Unit,
    tripMessage: TripMessage,
    tripActions: TripActions,
    strategyMessage: NaviStrategyMessage,
    strategyActions: NaviStrategyActions,
) {
    // The dialog visibility lives here. The dismiss lambda resets it to false and is remembered
    // against this state so it stays stable.
    val showExitDialog = remember { mutableStateOf(false) }

    AppTheme(edgeToEdge = true) {
        TripPanel(loading, tripMessage, onBack, tripActions)
    }

    ExitDialog(
        showExitDialog,
        onExit,
        remember(showExitDialog) { { showExitDialog.value = false } },
    )
}

@Composable
fun RoundButton(onClick: () -> Unit) {
    val color = MaterialTheme.colors.primary
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = AppShapes().round,
        color = color,
    ) {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}

@Composable
fun StrategyTabs(
    strategies: Array<DrivingStrategy>,
    labels: Array<Int>,
    selected: DrivingStrategy,
    onSelect: (DrivingStrategy) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = ThemeDimens.strategyRowPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        strategies.forEachIndexed { index, strategy ->
            val isSelected = selected == strategy
            // Every item but the last keeps a gap to its right neighbour
            val spacing = if (index != strategies.size - 1) {
                Modifier.padding(end = ThemeDimens.strategyItemSpacing)
            } else {
                Modifier
            }
            StrategyChip(
                Modifier
                    .weight(1f)
                    .height(ThemeDimens.strategyItemHeight)
                    .then(spacing),
                isSelected,
                remember(onSelect, strategy) { { onSelect(strategy) } },
                MaterialTheme.shapes.large,
            ) {
                // labels is read by the strategy's position, so it needs at least as many entries
                // as strategies.
                Text(text = stringResource(labels[index]))
            }
        }
    }
}

@Composable
fun NaviPathPanel(
    visible: Boolean,
    strategy: DrivingStrategy,
    onStrategyChange: (DrivingStrategy) -> Unit,
    paths: Array<MapNaviPath>,
    path: MapNaviPath,
    naviState: StateFlow<*>,
    showRoutes: Boolean,
    actionLabels: Array<Int>,
    actionIcons: Array<Int>,
    actionCount: Int,
    onPathClick: (MapNaviPath) -> Unit,
    onPathChange: (MapNaviPath) -> Unit,
    actions: Array<() -> Unit>,
    onClose: () -> Unit,
    onStart: () -> Unit,
) {
    // Back presses go to onClose only while the panel is visible.
    BackHandler(enabled = visible, onBack = remember(onClose) { { onClose() } })

    val naviStatus = naviState.collectAsState()

    // This order must match strategyLabels and strategyIcons index for index, because StrategyTabs
    // pairs them by position.
    val strategies = remember {
        arrayOf(
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_DEFAULT,
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_CONGESTION,
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_PRIORITY_HIGHSPEED,
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED,
            DrivingStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_COST,
        )
    }
    // String resource ids, one per strategy
    val strategyLabels = remember {
        arrayOf(2131689793, 2131689795, 2131689794, 2131689797, 2131689796)
    }
    // Icon resource ids, one per strategy
    val strategyIcons = remember {
        arrayOf(2131492918, 2131492920, 2131492919, 2131492922, 2131492921)
    }

    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally(animationSpec = tween(800), initialOffsetX = { it }),
        exit = slideOutHorizontally(animationSpec = tween(800), targetOffsetX = { it }),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The strategy row sits above the route tabs.
            StrategyTabs(strategies, strategyLabels, strategy, onStrategyChange)
            NaviPathTabs(paths, path, onPathClick, onPathChange, showRoutes)
        }
    }
}
