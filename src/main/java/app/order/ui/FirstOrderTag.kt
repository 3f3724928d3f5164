package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The first-order tag of the card's tag row: shown when is_first is 1, coloured as the other tags. */
@Composable
fun FirstOrderTag(isFirst: Int?) {
    if (isFirst == 1) {
        StatusLabel(stringResource(R.string.first_order_tag), null)
    }
}
