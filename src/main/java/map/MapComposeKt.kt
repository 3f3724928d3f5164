/*
 * Provides a composable map screen that passes all of its parameters unchanged to
 * MapStateHolder.MapView, so callers supply the navigation state, touch handling and back-press
 * behaviour.
 */
package map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.location.MapStateHolder
import app.location.NaviState

@Composable
fun MapScreen(
    modifier: Modifier,
    mapStatusState: State<NaviState>,
    options: v2.d = v2.d(),
    mapOnTouchListener: MapOnTouchListener,
    onBackPress: () -> Unit
) {
    MapStateHolder.MapView(
        modifier = modifier,
        mapStatusState = mapStatusState,
        options = options,
        mapOnTouchListener = mapOnTouchListener,
        onBackPress = onBackPress
    )
}
