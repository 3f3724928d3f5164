/*
 * Shows an in-app update dialog in Compose and drives it from AppUpdaterViewModel state.
 * appUpdateView reads the view model's update info, progress and flags, starts a one-time check on
 * the IO dispatcher, and passes that state to appUpdaterDialog. The dialog's buttons call back
 * either to start a download or, once the package is marked ready, to ask the view model to check
 * install permission. When that check sets needsInstallPermission, a second alert sends the user
 * to the system unknown-sources settings, and the activity-result callback retries the install on
 * return. Both the dismiss and later callbacks hide the dialog by clearing updateInfo to null.
 */
package app.updater2

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog.AlertDialog
import com.garreto.driver.R
import com.garreto.driver.appUpdater.ui.AppUpdaterViewModel
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean
import app.datepicker.UpdateProgressBar
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.playback.MainApplication as BaseApplication
import app.theme.Sizes as AppDimens
import app.theme.AppShapes
import app.theme.LogTextColor
import app.dimens.Dimens

@Composable
fun appUpdateView(model: AppUpdaterViewModel = viewModel()) {
    val context = LocalContext.current
    val subContext = context.applicationContext
    // The application context must be a BaseApplication and the context a FragmentActivity;
    // otherwise these casts throw ClassCastException.
    val app = subContext as BaseApplication
    val activity = context as FragmentActivity


    // Read on each recomposition, so bean follows the view model's current update info. A null
    // bean, or one with no new version, makes appUpdaterDialog draw nothing.
    val bean = model.updateInfo.value
    // 从设置页返回后，已获得安装权限则开始安装
    val installLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The package manager reports whether installs from this app are allowed. Install starts
        // only if the user granted the permission in settings; returning without it does nothing.
        val havePermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.packageManager.canRequestPackageInstalls()
        // bean!! requires update info to still be set when the user comes back from settings; if
        // it was cleared meanwhile, this throws NullPointerException.
        if (havePermission) model.launchInstallIntent(activity, bean!!)
    }


    // Keyed on the model, so the check starts once for each view model while this composable stays
    // in the composition. It runs in viewModelScope on Dispatchers.IO, which ties it to the view
    // model rather than to this composable.
    LaunchedEffect(model) { model.viewModelScope.launch(Dispatchers.IO) { CheckNewAppTask(model, app).invokeSuspend(this) } }
    // Arguments are positional. showDialog fills the downloading parameter, which hides the
    // buttons and shows the progress bar. downloadProgress fills progress, and downloading fills
    // installRequested, which switches the button label to install-now.
    appUpdaterDialog(bean,
                     model.showDialog.value, // showDialog is set while the download runs, downloading once the package is there
                     model.downloadProgress.value,
                     model.downloading.value,
                     onDismiss = { model.updateInfo.value = null },
                     onLater = { model.updateInfo.value = null },
                     onUpdate = { if (model.downloading.value) model.checkInstallPermission(activity, bean!!)
                                  else {
                                       // Cancels any earlier download job before a new one is
                                       // started, so a repeated tap does not leave the old job
                                       // running next to the new one.
                                       model.updateJob?.cancel()
                                       // Read at click time and must be non-null; the update
                                       // button only exists while the dialog has a non-null bean.
                                       val downloadBean = model.updateInfo.value!!
                                       // 更新下载目标
                                       val dir = File("${downloadBean.targetPath}${(File.separator)}${downloadBean.version_name}")
                                       if (!dir.exists()) dir.mkdirs() //不存在这创建文件夹
                                       model.downloader = UpdateNotifier(app)
                                       // it is the update label string passed up by
                                       // appUpdaterDialog. The job handle is kept in updateJob so
                                       // that the next tap can cancel it.
                                       model.updateJob = model.viewModelScope.launch { downloadApp(model, app, downloadBean, it) }
                                   }
                                 },
                     onIgnore = NoOpUpdateBeanAction
                    )
    // 权限提示弹框
    AlertDialog(model.needsInstallPermission.value,
                R.mipmap.dialog_permission,
                text = stringResource(R.string.text_should_permission),
                title = stringResource(R.string.title_dialog),
                confirmText = stringResource(R.string.btn_positive),
                dismissText = stringResource(R.string.btn_negative),
                onDismiss = { model.needsInstallPermission.value = false },
                onConfirm = { model.needsInstallPermission.value = false
                              // 只针对O以上系统
                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                     // The unknown-sources settings action exists only from
                                     // Android O. Below O, install permission counts as granted,
                                     // both here and in the launcher callback.
                                     val intent = Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                         intent.data = Uri.parse("package:" + activity.packageName)
                                     // Launching through installLauncher rather than startActivity
                                     // makes the return from settings run the permission re-check
                                     // in the result callback.
                                     installLauncher.launch(intent)
                              }},
                dismissColors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.background,
                                                                 contentColor = MaterialTheme.colors.secondary),
                confirmColors = ButtonDefaults.buttonColors()
        )
}

/**
 * A single top-level instance, so the same lambda object is passed on every recomposition.
 */
val NoOpUpdateBeanAction: (UpdateAppBean) -> Unit = {}

/**
 * Stateless: draws only from its arguments and reports clicks through the callbacks. downloading
 * swaps the button row for a progress bar fed by progress, and installRequested changes the update
 * button to an install label. Bean flags decide whether the later and ignore buttons appear.
 */
@Composable
fun appUpdaterDialog(bean: UpdateAppBean?,
                     downloading: Boolean = false,
                     progress: Int = 0,
                     installRequested: Boolean,
                     onDismiss: () -> Unit,
                     onLater: () -> Unit,
                     onUpdate: (String) -> Unit,
                     onIgnore: (UpdateAppBean) -> Unit) {
    if (bean == null || !bean.newVersionAvailable)                         return
    // Back press calls onDismiss, but taps outside are ignored. With isConstraint set and no
    // ignore button, back is the only way to close without updating.
    Dialog(onDismissRequest = onDismiss,
           properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)) {
        // Created only to own the SnackbarHostState for the host at the bottom of the Box.
        val scaffoldState = rememberScaffoldState()
        val scope = rememberCoroutineScope()
        Box(contentAlignment = Alignment.BottomCenter) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // 顶部图片
                Box(modifier = Modifier.fillMaxWidth()) {
                    Spacer(Modifier.padding(top = Dimens.bannerTopPadding)
                               .matchParentSize() // fillMaxSize would take the whole window height and push the text and buttons out of it
                               .background(MaterialTheme.colors.background, AppShapes().bannerShape))
                    Image(painterResource(R.mipmap.ic_update_banner), contentDescription = null)
                }
                Column(modifier = Modifier.fillMaxWidth()
                           .background(MaterialTheme.colors.background, AppShapes().contentShape)
                           .padding(Dimens.contentPadding)) {
                    // An empty bean.title falls back to the found-new-version resource formatted
                    // with version_name; a non-empty title is shown as it is.
                    val title = if (bean.title.isEmpty()) String.format(stringResource(R.string.dialog_found_new_version), bean.version_name) else bean.title
                    Text(text = title, color = MaterialTheme.colors.secondary, style = MaterialTheme.typography.subtitle1)
                    // The log has its own scroll container, so a long changelog scrolls inside the
                    // dialog while the title above it stays in place.
                    Column(modifier = Modifier.fillMaxWidth()
                               .padding(vertical = Dimens.logVerticalPadding)
                               .verticalScroll(rememberScrollState())) {
                        Text(text = bean.log, color = LogTextColor, style = MaterialTheme.typography.body1) // 显示更新日志
                    }
                    // 操作按钮区域
                    if (!downloading) {
                        Row {
                            // The later button is left out when isConstraint is true, and the
                            // update button then takes the whole row.
                            if (!bean.isConstraint) {
                                Button(onClick = onLater,
                                       modifier = Modifier.weight(1f).height(AppDimens().buttonHeight),
                                       colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.background,
                                                                            contentColor = MaterialTheme.colors.secondary)) {
                                    Text(stringResource(R.string.dialog_update_later))
                                }
                            }
                            // The weight-and-height modifier is remembered once. Start padding is
                            // added only when the later button sits to its left, spacing the two
                            // buttons apart.
                            val updateModifier = remember { Modifier.weight(1f).height(AppDimens().buttonHeight) }
                            val updateText = stringResource(R.string.dialog_update_immediately)
                            // The label is resolved here and handed to onUpdate, so the caller
                            // gets the update label even while the button shows the install label.
                            Button(onClick = { onUpdate(updateText) },
                                   modifier = if (!bean.isConstraint) updateModifier.padding(start = Dimens.buttonSpacing) else updateModifier) {
                                Text(if (installRequested) stringResource(R.string.dialog_install_now) else updateText)
                            }
                        }

                    }
                    // 忽略本次版本（如果有些）
                    if (bean.showIgnoreVersion) {
                        TextButton(onClick = { onIgnore(bean) }) {
                            Text(stringResource(R.string.dialog_update_ignore))
                        }
                    }

                    // 进度条

                    if (downloading) {
                        // Replaces the button row while downloading; progress is passed straight
                        // through to UpdateProgressBar.
                        UpdateProgressBar(Modifier.padding(vertical = Dimens.progressVerticalPadding)
                                              .height(Dimens.progressHeight)
                                              .fillMaxWidth(),
                                          progress,
                                          Dimens.progressCornerRadius)
                    }
                }
            }
            // Declared after the Column inside the Box, so the snackbar draws on top of the dialog
            // content at the bottom center.
            SnackbarHost(scaffoldState.snackbarHostState) { Snackbar(it) }
        }
    }
}
