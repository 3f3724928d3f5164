package app.order.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import app.R
import app.dialog.AlertDialog
import app.theme2.ThemeDimens
import com.garreto.localdatabase.order.model.ScheduleStatus
import kotlin.math.roundToInt

/**
 * The trip panel: the back bar at the top and the order card at the bottom, hidden while loading.
 */
@Composable
fun TripPanel(loading: Boolean, tripMessage: TripMessage, onBack: () -> Unit, tripActions: TripActions) {
    Column(modifier = Modifier.fillMaxSize()) {
        DurationPanel(onClick = onBack)
        Spacer(modifier = Modifier.weight(1f))
        AnimatedSlideContent(!loading, tripMessage, tripActions.onMoreAction, tripActions)
    }
}

/**
 * The order card of the trip panel: the order row, then the slide bar of the next trip step.
 */
@Composable
fun OrderCardAnimatedContent(uiState: TripMessage, callbacks: TripActions, onClick: () -> Unit, context: Context) {
    // The step that sliding to the end takes, by schedule status
    val step = when (uiState.scheduleStatus) {
        ScheduleStatus.GO_TAKE_PASSENGER -> R.string.module_order_arrive_start_point
        ScheduleStatus.ARRIVE_START_POINT -> R.string.module_order_take_passenger_action
        ScheduleStatus.PASSENGER_TOOK -> R.string.module_order_arrive_end_point_action
        else -> R.string.module_order_start_schedule
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
    ) {
        Column(modifier = Modifier.padding(horizontal = ThemeDimens.screenHorizontalPadding)) {
            renderOrderCard(uiState.orderBean, uiState.scheduleStatus, callbacks.onCall, onClick, callbacks.onMoreAction)
            SlideActionBar(
                enabled = uiState.enableSwipe,
                slidable = uiState.enableSwipe,
                text = context.getString(step),
                onSlideEnd = callbacks.onSwipe,
            )
        }
    }
}

/**
 * The handle of the slide bar. Dragging it reports its offset in pixels (0 to [trackWidthPx]);
 * letting go at the end calls [onSlideEnd]; the handle then goes back to the start.
 */
@Composable
fun SlideHandle(
    enabled: Boolean,
    slidable: Boolean,
    trackWidthPx: Float,
    onOffset: (Float) -> Unit,
    onSlideEnd: () -> Unit,
) {
    val offset = remember { mutableStateOf(0f) }
    val handleColor = if (enabled) MaterialTheme.colors.primary else MaterialTheme.colors.onBackground
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.CenterStart) {
        Box(
            modifier = Modifier
                .offset { IntOffset(offset.value.roundToInt(), 0) }
                .width(ThemeDimens.swipeIndicatorSize)
                .fillMaxHeight()
                .background(handleColor, MaterialTheme.shapes.small)
                .draggable(
                    state = rememberDraggableState { delta ->
                        offset.value = (offset.value + delta).coerceIn(0f, trackWidthPx)
                        onOffset(offset.value)
                    },
                    orientation = Orientation.Horizontal,
                    enabled = enabled && slidable,
                    onDragStopped = {
                        if (offset.value >= trackWidthPx) onSlideEnd()
                        offset.value = 0f
                        onOffset(0f)
                    },
                )
        )
    }
}

/**
 * The confirm mark in the corner of the selected route or strategy: starts the navigation.
 */
@Composable
fun PathNaviConfirmButton(onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(ThemeDimens.iconButtonSize)) {
        Image(painter = painterResource(R.mipmap.ic_module_order_navi_path_confirm), contentDescription = null)
    }
}

/**
 * Asks whether to leave the navigation while [showState] is set.
 */
@Composable
fun ExitDialog(showState: MutableState<Boolean>, onExit: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        visible = showState.value,
        title = stringResource(R.string.module_order_exit_map_tip),
        confirmText = stringResource(R.string.module_order_exit),
        dismissText = stringResource(R.string.module_common_cancel),
        onDismiss = onDismiss,
        onDismissRequest = onDismiss,
        onConfirm = {
            onDismiss()
            onExit()
        },
    )
}
