package app.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog.TextDialog
import com.garreto.driver.R
import com.google.gson.JsonObject

/** The account notice of a 403501 answer: its title and content from [data]; OK closes it. */
@Composable
fun NoticeDialog(visible: Boolean, data: JsonObject?, onDismiss: () -> Unit) {
    TextDialog(
        visible = visible,
        title = data?.get("title")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
        message = data?.get("content")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
        confirmText = stringResource(R.string.module_order_good),
        onConfirm = onDismiss
    )
}
