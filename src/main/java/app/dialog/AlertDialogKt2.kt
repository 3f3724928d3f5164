/*
 * Builds several Compose modal dialogs that share one card layout. Each card is a full-width
 * column inset by Dimens.dialogPadding and filled with the theme background in the medium shape.
 * It holds centred title and message text above one or two action controls. Each function renders
 * nothing unless visible is true, so callers show and hide a dialog by changing that flag across
 * recompositions. AlertDialog and InfoDialog use Material Buttons, and DialogActionButton reaches
 * InfoDialog after turning resource ids into text. TwoButtonDialog and TextDialog instead draw a
 * divider line and use clickable boxes as their buttons.
 */
package app.dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.dimens.Dimens
import app.theme.DividerColor
import app.theme.MessageTextColor
import app.theme.Sizes

/**
 * Shows an icon, title, optional message, extra caller content and a confirm/dismiss pair of
 * buttons side by side. Back press and outside taps follow the platform Dialog defaults and go to
 * onDismiss, the same callback as the second button.
 */
@Composable
fun AlertDialog(
  visible: Boolean = true,
  @DrawableRes icon: Int,
  title: String,
  message: String? = null,
  confirmText: String,
  dismissText: String,
  onDismiss: () -> Unit = {},
  onConfirm: () -> Unit = {},
  content: @Composable () -> Unit = ComposableHolder.content,
) {
  // The dialog closes only when the caller recomposes with visible set to false; the callbacks
  // passed in here do not hide it themselves.
  if (visible) {
    Dialog(onDismissRequest = onDismiss) {
      // Modifier order matters here. The first horizontal padding comes before the background and
      // acts as a margin from the screen edge, while the second comes after it and pads the
      // content. With a dialogPadding of 16dp, for example, the card sits 16dp in from each side
      // and its content another 16dp in.
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = Dimens.dialogPadding)
          .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
          .padding(Dimens.dialogPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // The icon is always drawn here, spanning the card width minus its own side padding and
        // scaled with Fit so its aspect ratio is kept.
        Image(
          painter = painterResource(id = icon),
          contentDescription = null,
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.dialogPadding),
          contentScale = ContentScale.Fit,
        )

        Text(
          text = title,
          modifier = Modifier.padding(top = Dimens.dialogPadding),
          style = MaterialTheme.typography.subtitle1,
        )

        // A null message becomes an empty string, so the Text is still laid out together with its
        // top padding.
        Text(
          text = message ?: "",
          modifier = Modifier.padding(top = Dimens.messageTopPadding),
          color = MessageTextColor,
          style = MaterialTheme.typography.body1,
        )

        // Caller content sits between the message and the button row.
        content()

        // Both buttons have weight 1f, so they split the row width evenly. The dismiss button
        // gives up Dimens.buttonSpacing of its own share to form the gap on its left.
        Row(modifier = Modifier.fillMaxWidth()) {
          // The confirm button uses the card background with the secondary colour for its text,
          // unlike the default-coloured dismiss button. Zero content padding leaves the height
          // from Sizes in control of the button size.
          Button(
            onClick = onConfirm,
            modifier = Modifier
              .weight(1f)
              .padding(top = Dimens.buttonTopPadding)
              .height(Sizes().buttonHeight),
            colors = ButtonDefaults.buttonColors(
              backgroundColor = MaterialTheme.colors.background,
              contentColor = MaterialTheme.colors.secondary,
            ),
            contentPadding = PaddingValues(0.dp),
          ) {
            Text(text = confirmText)
          }
          Button(
            onClick = onDismiss,
            modifier = Modifier
              .weight(1f)
              .padding(start = Dimens.buttonSpacing, top = Dimens.buttonTopPadding)
              .height(Sizes().buttonHeight),
            contentPadding = PaddingValues(0.dp),
          ) {
            Text(text = dismissText)
          }
        }
      }
    }
  }
}

/**
 * Shows a single-button notice that back press and outside taps cannot close. Because
 * onDismissRequest is empty, the button is the only way the caller learns that the user acted.
 */
@Composable
fun InfoDialog(
  visible: Boolean = true,
  @DrawableRes icon: Int = 2131492866, // drawable resource id
  title: String = "",
  message: String = "",
  confirmText: String = "",
  onConfirm: () -> Unit = {},
  dismissible: Boolean = true,
) {
  if (visible) {
    Dialog(
      onDismissRequest = {},
      properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = Dimens.dialogPadding)
          .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
          .padding(Dimens.dialogPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // a non-positive id means no icon
        if (icon > 0) {
          Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = Dimens.dialogPadding),
            contentScale = ContentScale.Fit,
          )
        }

        Text(
          text = title,
          modifier = Modifier.padding(top = Dimens.dialogPadding),
          color = Color.Black,
          style = MaterialTheme.typography.subtitle1,
        )

        Text(
          text = message,
          modifier = Modifier.padding(top = Dimens.messageTopPadding),
          color = MessageTextColor,
          style = MaterialTheme.typography.body1,
        )

        // When dismissible is false the button is disabled and onConfirm never fires, so the
        // dialog stays on screen until the caller sets visible to false.
        Button(
          onClick = onConfirm,
          modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.buttonTopPadding)
            .height(Sizes().buttonHeight),
          enabled = dismissible,
        ) {
          Text(text = confirmText)
        }
      }
    }
  }
}

/**
 * Resolves the title and optional message from string resource ids and shows them through
 * InfoDialog. buttonTextRes is passed on as the icon, so a non-positive value hides the image.
 * dismissible keeps its default, so the button is always enabled.
 */
@Composable
fun DialogActionButton(
  visible: Boolean = true,
  @DrawableRes buttonTextRes: Int,
  textRes: Int,
  textRes2: Int? = null,
  buttonText: String,
  onClick: () -> Unit = {},
) {
  // A null textRes2 gives an empty message rather than skipping the message Text.
  InfoDialog(
    visible = visible,
    icon = buttonTextRes,
    title = stringResource(textRes),
    message = textRes2?.let { stringResource(it) } ?: "",
    confirmText = buttonText,
    onConfirm = onClick,
  )
}

/**
 * A generic dialog for confirming actions with two buttons
 */
@Composable
fun TwoButtonDialog(
  visible: Boolean = true,
  title: String = "",
  message: String = "",
  dismissText: String = "",
  confirmText: String = "",
  onDismiss: () -> Unit = {},
  onConfirm: () -> Unit = {},
) {
  if (visible) {
    // Back press and outside taps are both allowed and both call onDismiss, the same callback as
    // the left cell.
    Dialog(
      onDismissRequest = onDismiss,
      properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    ) {
      // Only top padding is applied inside the card, so the divider and the button row reach both
      // card edges. The title and message add their own start and end padding instead.
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = Dimens.dialogPadding)
          .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
          .padding(top = Dimens.dialogPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Text(
          text = title,
          modifier = Modifier.padding(
            start = Dimens.dialogPadding,
            top = Dimens.dialogPadding,
            end = Dimens.dialogPadding,
          ),
          color = Color.Black,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.subtitle1,
        )

        Text(
          text = message,
          modifier = Modifier.padding(
            start = Dimens.dialogPadding,
            top = Dimens.messageTopPadding,
            end = Dimens.dialogPadding,
          ),
          color = MessageTextColor,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.body1,
        )

        // A 1dp full-width line separates the message from the buttons.
        Spacer(
          modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(DividerColor)
        )

        // The two cells have equal weight and share the width left after the 1dp vertical divider
        // between them. Each cell is the full button height, so its whole area is the tap target.
        Row(modifier = Modifier.fillMaxWidth()) {
          Box(
            modifier = Modifier
              .weight(1f)
              .height(Sizes().buttonHeight)
              .clickable { onDismiss() },
            contentAlignment = Alignment.Center,
          ) {
            Text(
              text = dismissText,
              color = MaterialTheme.colors.onPrimary,
              textAlign = TextAlign.Center,
            )
          }

          // The vertical divider matches the cell height so it runs the full height of the row.
          Spacer(
            modifier = Modifier
              .width(1.dp)
              .height(Sizes().buttonHeight)
              .background(DividerColor)
          )

          Box(
            modifier = Modifier
              .weight(1f)
              .height(Sizes().buttonHeight)
              .clickable { onConfirm() },
            contentAlignment = Alignment.Center,
          ) {
            Text(
              text = confirmText,
              color = MaterialTheme.colors.onPrimary,
              textAlign = TextAlign.Center,
            )
          }
        }
      }
    }
  }
}

/**
 * A generic dialog for alerts
 */
@Composable
fun TextDialog(
  visible: Boolean = true,
  title: String = "",
  message: String = "",
  confirmText: String = "",
  onConfirm: () -> Unit = {},
) {
  if (visible) {
    // Back press and outside taps call onConfirm, the same callback as the single button, so every
    // way of leaving this dialog reports the same action.
    Dialog(
      onDismissRequest = onConfirm,
      properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    ) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = Dimens.dialogPadding)
          .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
          .padding(top = Dimens.dialogPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Text(
          text = title,
          modifier = Modifier.padding(
            start = Dimens.dialogPadding,
            top = Dimens.dialogPadding,
            end = Dimens.dialogPadding,
          ),
          color = Color.Black,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.subtitle1,
        )

        Text(
          text = message,
          modifier = Modifier.padding(
            start = Dimens.dialogPadding,
            top = Dimens.messageTopPadding,
            end = Dimens.dialogPadding,
          ),
          color = MessageTextColor,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.body1,
        )

        Spacer(
          modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(DividerColor)
        )

        // A single weighted cell fills the whole row under the divider.
        Row(modifier = Modifier.fillMaxWidth()) {
          Box(
            modifier = Modifier
              .weight(1f)
              .height(Sizes().buttonHeight)
              .clickable { onConfirm() },
            contentAlignment = Alignment.Center,
          ) {
            Text(
              text = confirmText,
              color = MaterialTheme.colors.onPrimary,
              textAlign = TextAlign.Center,
            )
          }
        }
      }
    }
  }
}
