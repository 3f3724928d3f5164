package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** The shapes of the bottom sheets and their buttons (date range dialog and picker), of the update dialog, and of the trip panel's round button. */
class AppShapes {
    val button = RoundedCornerShape(0.dp)
    val sheet = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    val bannerShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    val contentShape = RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)
    val round = RoundedCornerShape(50)
    /** The order detail screen's bottom panels (OrderScreenContent, OrderScreenContent3). */
    val panel = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
}
