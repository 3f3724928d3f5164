/*
 * Renders the account-freeze and driver-overtime dialogs plus a full-screen frozen page, all built
 * with Jetpack Compose. LoginDialog reads the freeze reason, length and start time from a JSON
 * object, turns the remaining time into days, hours and minutes, and shows them inside an
 * AlertDialog whose confirm action reaches CommonUiUtils.dialService. DriverWarnDialog turns a
 * countdown supplied by the caller into the confirm label and the dismissible flag of an
 * InfoDialog. The frozen page and its private button, grouped in LoginDialogs, reuse the same
 * freeze-content string and the same dialService call.
 */
package app.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog.AlertDialog
import app.dialog.InfoDialog
import app.dimens.Dimens
import app.driver.ui.CommonUiUtils
import app.driver.ui.PageStatisticEffect
import app.driver.ui.DefaultStatisticStartEffect as StartStatisticEffect
import app.driver.ui.DefaultStatusBarEffect as StatusBarEffect
import app.theme.Sizes as AppDimensions
import app.theme.ContentTextColor
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.JsonObject
import com.garreto.driver.R
import com.garreto.driver.common.ui.CommonViewModel
import java.util.Date

@Composable
fun LoginDialog(cancelable: Boolean = false,
                     obj: JsonObject? = null,
                     onDismiss: () -> Unit = {},
                     model: CommonViewModel = viewModel()) {
    // Missing JSON fields fall back to an empty reason, zero freeze days and, below, a zero freeze
    // time.
    val reason = obj?.get("reason")?.asString ?: ""
    val freezeDays = obj?.get("freeze_days")?.asInt ?: 0

    // Remaining freeze time in seconds, split into days, hours and minutes
    val timeoutSeconds = freezeDays * 24 * 60 * 60
    // Current time in epoch seconds, so freeze_time must also be in epoch seconds for the
    // subtraction below to line up.
    val currentSeconds = Date().time / 1000
    val freezeTime = obj?.get("freeze_time")?.asLong ?: 0L
    // Remaining time is the freeze end (start plus length) minus now; for example, freeze_days 3
    // gives 259200, and a freeze that started 90000 s ago leaves 169200.
    val seconds = timeoutSeconds - currentSeconds + freezeTime

    // Integer division splits the remainder: 169200 gives 1 day with 82800 left, which gives 23
    // hours and then 0 minutes, and leftover seconds are dropped.
    val daysCount = seconds / (24 * 3600)
    val daysInSeconds = 24 * daysCount * 3600
    val remainingSeconds = seconds - daysInSeconds
    val hoursCount = remainingSeconds / 3600
    val minutesCount = (remainingSeconds - hoursCount * 3600) / 60

    val context = LocalContext.current
    val title = stringResource(R.string.dialog_title_tip)
    val content = String.format(stringResource(R.string.dialog_freeze_content), reason)
    val confirmButtonText = stringResource(R.string.btn_ok)

    // Visibility follows the cancelable argument; dismissing calls onDismiss, while confirming
    // passes the view model and context to CommonUiUtils.dialService.
    AlertDialog(
        visible = cancelable,
        icon = R.mipmap.ic_stop,
        title = title,
        message = content,
        dismissText = stringResource(R.string.dialog_ok),
        confirmText = confirmButtonText,
        onDismiss = onDismiss,
        onConfirm = { CommonUiUtils.dialService(model, context) },
    ) {
        // The three counts are enlarged to the h4 font size and weight, while the day, hour and
        // minute labels between them keep the overline style.
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = MaterialTheme.typography.h4.fontSize, fontWeight = MaterialTheme.typography.h4.fontWeight)) {
                    append(daysCount.toString())
                }
                append(stringResource(R.string.times_day))
                withStyle(SpanStyle(fontSize = MaterialTheme.typography.h4.fontSize, fontWeight = MaterialTheme.typography.h4.fontWeight)) {
                    append(hoursCount.toString())
                }
                append(stringResource(R.string.times_hour))
                withStyle(SpanStyle(fontSize = MaterialTheme.typography.h4.fontSize, fontWeight = MaterialTheme.typography.h4.fontWeight)) {
                    append(minutesCount.toString())
                }
                append(stringResource(R.string.times_minute))
            },
            color = MaterialTheme.colors.primaryVariant,
            style = MaterialTheme.typography.overline
        )
        Text(
            text = stringResource(R.string.dialog_freeze_hint),
            modifier = Modifier.padding(top = Dimens.hintTopPadding),
            style = MaterialTheme.typography.overline
        )
    }
}

@Composable
fun DriverWarnDialog(cancelable: Boolean = false,
                   message: String = "",
                   timeoutSeconds: Int,
                   onDismiss: () -> Unit = {}) {
    val title = stringResource(R.string.dialog_title_overtime)
    val content = String.format(stringResource(R.string.dialog_freeze_content), message)
    // The dialog can be dismissed only once the countdown reaches zero or below; this composable
    // only reads timeoutSeconds and never decrements it.
    val enabled = timeoutSeconds <= 0
    // While time remains, the seconds are formatted into the label, so 5 goes into
    // btn_ok_with_overtime; at 0 or less the plain OK text is used instead.
    val producer = if (timeoutSeconds > 0) {
        String.format(stringResource(R.string.btn_ok_with_overtime), timeoutSeconds)
    } else {
        stringResource(R.string.btn_ok)
    }

    InfoDialog(
        visible = cancelable,
        icon = R.mipmap.ic_delay,
        title = title,
        message = content,
        confirmText = producer,
        onConfirm = onDismiss,
        dismissible = enabled
    )
}

/**
 * Groups the full-screen frozen page with its private contact button.
 */
object LoginDialogs {
@Composable
fun showPrivacyPage(title: String = "", model: CommonViewModel = viewModel()) {
    // Both statistic effects are tagged "frozen" for this page.
    StartStatisticEffect("frozen")
    PageStatisticEffect("frozen")
    val context = LocalContext.current
    StatusBarEffect(rememberSystemUiController())

    // Captures the context and view model so the button can call CommonUiUtils.dialService on
    // click.
    val onContactOnlineService = {
        CommonUiUtils.dialService(model, context)
    }

    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(R.mipmap.ic_frozen), contentDescription = "")
            Text(
                text = stringResource(R.string.frozen_title),
                modifier = Modifier.padding(top = Dimens.titleTopPadding),
                style = MaterialTheme.typography.subtitle1
            )
            // The title argument fills the freeze-content template here rather than serving as a
            // heading, which comes from frozen_title above.
            Text(
                text = String.format(stringResource(R.string.dialog_freeze_content), title),
                modifier = Modifier.padding(top = Dimens.contentTopPadding),
                color = ContentTextColor,
                style = MaterialTheme.typography.caption
            )
            PrivacyButton(onContactOnlineService)
        }
    }
}

/**
 * Paints the button in the page background color with content in the secondary color, pads it
 * below the text and takes its height from AppDimensions().buttonHeight.
 */
@Composable
private fun PrivacyButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.padding(top = Dimens.buttonTopPadding).height(AppDimensions().buttonHeight),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.secondary
        ),
        content = buttonContent
    )
}
}
