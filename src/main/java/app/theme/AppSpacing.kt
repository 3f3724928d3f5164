package app.theme

import androidx.compose.ui.unit.dp

/** Spacing the order detail's panels keep (OrderScreenContent3: room under the panel's list). */
class AppSpacing {
    val bottom = 10.dp
}
