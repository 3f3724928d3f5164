/*
 * Shows a document fetched from cloud storage under a top bar with a back button. On first
 * composition it sets the status bar colour, initialises the CloudStorage service with a
 * credential fetcher backed by the login view model, and starts a download into the app's private
 * "privacy" folder. The local isLogin flag starts false and is handed to the download as a
 * LoginFlagSetter. Once the download invokes it, the screen recomposes and the PDF viewer opens
 * the saved file.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.datepicker.PDFViewer
import app.datepicker.TopAppBarLayout.TopAppBar
import app.cloud.CloudStorage
import app.cloud.NoOpAction
import app.cloud.NoOpCallback
import app.cloud.NoOpProgressListener
import app.theme.Sizes as Dimens
import app.driver.ui.DefaultStatisticStartEffect as PageStatEffect
import app.driver.ui.PageStatisticEffect as PageTraceEffect
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.playback.MainApplication as BaseApplication
import com.garreto.driver.login.ui.LoginViewModel
import java.io.File

@Composable
fun PrivacyScreen(key: String, saveName: String, title: String, onBackPress: () -> Unit, model: LoginViewModel = viewModel()) {
    PageStatEffect("privacy")
    PageTraceEffect("privacy")
    // Despite its name, this flag only gates the PDF viewer. It is remembered, so it resets to
    // false whenever the screen leaves composition.
    val isLogin = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // For example, "<filesDir>/privacy", and the viewer later opens
    // "<filesDir>/privacy/<saveName>".
    val destinationPath = context.filesDir.absolutePath + File.separator + "privacy"
    val mainApplication = context.applicationContext as BaseApplication
    // Looked up once by class name in the application's extras. If nothing is registered it is
    // null, so both cloud calls below are skipped and the PDF never appears.
    val cloudStorage = remember { mainApplication.extras[CloudStorage::class.java.name] as CloudStorage? }
    val systemUiController = rememberSystemUiController()
    val statusColor = MaterialTheme.colors.primary
    LaunchedEffect(cloudStorage, context) { //运行协程，以在Compose中以安全的方式执行挂起函数
        systemUiController.setStatusBarColor(
            color = statusColor,
            darkIcons = false
        )
        // The service must be initialised before the download. TempSecretsFetcher supplies the
        // temporary credentials from the login repository.
        cloudStorage?.initService(context, TempSecretsFetcher(model))
        // LoginFlagSetter is the only non-no-op callback passed here, and invoking it is what
        // flips isLogin to true.
        cloudStorage?.download(
            context,
            key,
            destinationPath,
            saveName,
            LoginFlagSetter(isLogin),
            NoOpAction,
            NoOpProgressListener,
            NoOpCallback
        )
    }
    Column {
        TopAppBar(
            modifier = Modifier
                .background(MaterialTheme.colors.primary, RectangleShape)
                .statusBarsPadding()
                .height(Dimens().topBarHeight),
            title = {
                Text(text = title, color = MaterialTheme.colors.onPrimary)
            },
            navigationIcon = {
                IconButton(
                    onClick = onBackPress // Handle back button press
                ) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            }
        )
        // Stays false until the download calls LoginFlagSetter, so the viewer is not shown before
        // the file is requested to exist.
        if (isLogin.value) {
            PDFViewer(destinationPath + File.separator + saveName)
        }
    }
}
