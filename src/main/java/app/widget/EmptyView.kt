package app.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.order.ui.emptyTextLambda

/** What a list shows while it holds nothing: 暂无订单 (emptyTextLambda), centred; a tap runs [onClick]. */
@Composable
fun EmptyView(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(modifier.clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        emptyTextLambda()
    }
}
