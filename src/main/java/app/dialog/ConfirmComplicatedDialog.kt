/*
 * Lays out a confirm dialog as one padded surface column: a header slot, a title, the caller's
 * content, then a row of two weighted buttons. The caller controls visibility through show, and
 * nothing here clears it, so onDismiss and onConfirm must change the caller's state to close the
 * dialog.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A dialog with a header (e.g. an animation), a title, free content and two buttons: cancel
 * dismisses, confirm runs [onConfirm].
 */
@Composable
fun ConfirmComplicatedDialog(
    show: Boolean,
    title: String,
    confirmText: String,
    cancelText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = {},
    confirmColors: ButtonColors = ButtonDefaults.buttonColors(),
    cancelColors: ButtonColors = ButtonDefaults.buttonColors(),
    header: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // When show is false nothing is composed, and the dialog leaves composition.
    if (show) {
        // Back presses and outside taps go to onDismiss, the same callback as the cancel button.
        Dialog(onDismissRequest = onDismiss) {
            Column(
                Modifier.background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium).padding(20.dp)
            ) {
                header()
                Text(title, style = MaterialTheme.typography.h6)
                content()
                Row(Modifier.fillMaxWidth().padding(top = 15.dp)) {
                    Button(onClick = onDismiss, modifier = Modifier.weight(1f), colors = cancelColors) {
                        Text(cancelText)
                    }
                    // Confirm does not call onDismiss. The start padding sits inside the weighted
                    // slot, so it leaves a 15 dp gap and makes this button 15 dp narrower than
                    // cancel.
                    Button(onClick = onConfirm, modifier = Modifier.weight(1f).padding(start = 15.dp), colors = confirmColors) {
                        Text(confirmText)
                    }
                }
            }
        }
    }
}
