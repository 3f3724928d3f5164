package app.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A notice with a picture, a title, a subtitle and one button whose text carries the seconds
 * left; the button and a back press both run [onConfirm].
 */
@Composable
fun CountdownDialog(
    visible: Boolean,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes subtitle: Int,
    confirmText: String,
    onConfirm: () -> Unit,
) {
    AlertDialogLayout(
        visible = visible,
        icon = icon,
        title = stringResource(title),
        text = stringResource(subtitle),
        dismissText = confirmText,
        onDismiss = onConfirm,
    )
}
