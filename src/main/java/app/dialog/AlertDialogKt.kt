/*
 * Draws a modal alert dialog with Jetpack Compose from plain parameters. AlertDialogLayout does
 * all the drawing: when visible, it opens a Dialog holding a column with an optional icon, a
 * title, the body text, optional caller content and a row of one or two buttons. AlertDialog
 * passes its arguments straight to AlertDialogLayout with no extra content. Nothing here changes
 * visibility, so callers must clear the visible flag themselves from their dismiss and confirm
 * callbacks.
 */
package app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Dialog
import app.dimens.Dimens
import app.theme.ColorPalette
import app.theme.Sizes

/**
 * onDismissRequest defaults to onDismiss, so a back press or outside tap runs the same handler as
 * the dismiss button unless a separate one is given.
 */
@Composable
fun AlertDialogLayout(
    visible: Boolean = true,
    icon: Int? = null,
    title: String,
    text: String? = null,
    confirmText: String? = null,
    dismissText: String,
    onDismiss: () -> Unit = {},
    onDismissRequest: () -> Unit = onDismiss,
    onConfirm: (() -> Unit)? = null,
    dismissColors: ButtonColors = ButtonDefaults.buttonColors(),
    confirmColors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.background,
        contentColor = MaterialTheme.colors.secondary
    ),
    content: (@Composable () -> Unit)? = null,
    columnContent: (@Composable ColumnScope.() -> Unit)? = null
) {
    // When false, nothing is composed and the Dialog leaves the composition.
    if (visible) {
        Dialog(onDismissRequest) {
            // Modifier order matters: the first horizontal padding is an outer margin from the
            // window edges, the background with the medium shape is drawn inside that margin, and
            // the second padding insets the content from the rounded edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.dialogPadding)
                    .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
                    .padding(Dimens.dialogPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // icon is a drawable resource id for painterResource and is drawn above the title
                // only when non-null.
                icon?.let {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.dialogPadding),
                        contentScale = ContentScale.FillHeight
                    )
                }
                Text(
                    title,
                    Modifier.padding(top = Dimens.dialogPadding),
                    style = MaterialTheme.typography.subtitle1
                )

                // The body text is always laid out, empty when none is given
                Text(
                    text ?: "",
                    Modifier.padding(top = Dimens.textTopPadding),
                    color = ColorPalette.onSurfaceColor,
                    style = MaterialTheme.typography.body1
                )
                // The lambda runs with the Column's scope as receiver, so it can use column
                // modifiers, and its items sit between the body text and the buttons.
                columnContent?.let {
                    columnContent(this)
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both buttons use weight(1f, true), so two buttons split the row width
                    // equally and a lone dismiss button takes the full width.
                    Button(
                        onClick = { onDismiss() },
                        modifier = Modifier
                            .weight(1f, true)
                            .padding(top = Dimens.buttonTopPadding)
                            .height(Sizes().buttonHeight),
                        colors = dismissColors
                    ) {
                        Text(dismissText)
                    }
                    // The confirm button appears only when both onConfirm and confirmText are
                    // non-null; if either is null, only the dismiss button is shown.
                    onConfirm?.let { conf ->
                        confirmText?.let { text ->
                            Button(
                                onClick = { conf() },
                                modifier = Modifier
                                    .weight(1f, true)
                                    .padding(start = Dimens.buttonSpacing, top = Dimens.buttonTopPadding)
                                    .height(Sizes().buttonHeight),
                                colors = confirmColors
                            ) {
                                Text(text)
                            }
                        }
                    }
                }
            }
            // content is placed in the Dialog after the Column, not inside it, so it gets none of
            // the column's padding or background.
            content?.let {
                content()
            }
        }
    }
}

/**
 * Because confirmText is required and onConfirm defaults to an empty lambda, the confirm button
 * always shows; onDismissRequest defaults to an empty lambda rather than onDismiss, so back
 * presses and outside taps do nothing unless a handler is passed.
 */
@Composable
fun AlertDialog(
    visible: Boolean = true,
    icon: Int? = null,
    title: String,
    text: String? = null,
    confirmText: String,
    dismissText: String,
    onDismiss: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
    onConfirm: () -> Unit = {},
    dismissColors: ButtonColors = ButtonDefaults.buttonColors(),
    confirmColors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.background,
        contentColor = MaterialTheme.colors.secondary
    )
) {
    AlertDialogLayout(
        visible = visible,
        icon = icon,
        title = title,
        text = text,
        confirmText = confirmText,
        dismissText = dismissText,
        onDismiss = onDismiss,
        onDismissRequest = onDismissRequest,
        onConfirm = onConfirm,
        dismissColors = dismissColors,
        confirmColors = confirmColors,
        content = null,
        columnContent = null,
    )
}
