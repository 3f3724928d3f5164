/*
 * Shows a modal privacy-consent dialog and connects it to the login view model, navigation state
 * and first-launch setup. PrivacyDialog is stateless: it draws only while visible is true and
 * passes link and agree clicks to its callbacks, but its disagree button finishes the hosting
 * Activity itself. PrivacyView supplies those callbacks and shows the dialog while
 * viewModel.needAgreement is true and the current route does not contain "privacy". It polls that
 * route once a second and sends non-null errors from a DefaultResultHandler to a snackbar. On
 * entering composition it also starts the agreement-status fetch, and runs SDK and crash-service
 * setup only when the stored first-shown flag is exactly false.
 */
package app.login

import android.app.Activity
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.garreto.common.CrashService
import com.garreto.driver.main.Application
import app.dimens.Dimens
import com.garreto.driver.login.ui.LoginViewModel
import app.driver.ui.DefaultResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.theme.Sizes as ButtonSizes

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PrivacyDialog(
    visible: Boolean,
    onNaviToUserTerms: () -> Unit,
    onNaviToPrivacy: () -> Unit,
    onConfirm: () -> Unit
) {
    // When visible is false, nothing is composed, so the dialog and its scroll state leave
    // composition completely.
    if (visible) {
        // Read here so the disagree button can reach the hosting Activity.
        val context = LocalContext.current
        // Back press and outside taps are both disabled, so only the buttons end the dialog.
        // usePlatformDefaultWidth = false lets the modifiers below set the width instead of the
        // platform default.
        Dialog(
            onDismissRequest = EmptyAction,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // The full-size column centres the fixed-height card vertically in the window.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center
            ) {
                Column(
                    modifier = Modifier
                        .height(Dimens.dialogHeight)
                        .fillMaxWidth()
                        .background(Color.White, MaterialTheme.shapes.medium)
                        .padding(horizontal = Dimens.dialogHorizontalPadding, vertical = 0.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(com.garreto.driver.base_library.R.string.privacy_request),
                        modifier = Modifier.padding(top = Dimens.titleTopPadding),
                        color = MaterialTheme.colors.onBackground,
                        fontSize = MaterialTheme.typography.body1.fontSize,
                        fontWeight = FontWeight.W600
                    )
                    // Scrollable body with links to the user terms and the privacy policy
                    Column(
                        modifier = Modifier
                            .heightIn(max = Dimens.contentMaxHeight)
                            .verticalScroll(rememberScrollState())
                    ) {
                        // The enclosing column caps its height at Dimens.contentMaxHeight, so long
                        // text scrolls instead of pushing the button row out of the fixed-height
                        // card.
                        Text(
                            text = stringResource(com.garreto.driver.base_library.R.string.privacy_desc_first),
                            modifier = Modifier.padding(top = Dimens.descTopPadding),
                            color = MaterialTheme.colors.onBackground,
                            fontSize = MaterialTheme.typography.body2.fontSize
                        )
                        // The two links are text buttons with zero content padding, so they line
                        // up with the plain "and" text between them.
                        Row(
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TextButton(
                                onClick = onNaviToUserTerms,
                                modifier = Modifier.height(ButtonSizes().textButtonHeight),
                                contentPadding = PaddingValues(0.dp)
                            ) {
                                Text(text = stringResource(com.garreto.driver.base_library.R.string.user_terms))
                            }
                            Text(
                                text = stringResource(com.garreto.driver.base_library.R.string.privacy_and),
                                color = MaterialTheme.colors.onBackground,
                                fontSize = MaterialTheme.typography.body2.fontSize
                            )
                            TextButton(
                                onClick = onNaviToPrivacy,
                                modifier = Modifier.height(ButtonSizes().textButtonHeight),
                                contentPadding = PaddingValues(0.dp)
                            ) {
                                Text(text = stringResource(com.garreto.driver.base_library.R.string.privacy_description))
                            }
                        }
                        Text(
                            text = stringResource(com.garreto.driver.base_library.R.string.privacy_desc_second),
                            color = MaterialTheme.colors.onBackground,
                            fontSize = MaterialTheme.typography.body2.fontSize
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.buttonRowTopPadding)
                    ) {
                        // Disagree closes the screen only when the context is an Activity; for any
                        // other context the as? cast gives null and the click does nothing.
                        Button(
                            onClick = { (context as? Activity)?.finish() },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.colors.surface,
                                contentColor = MaterialTheme.colors.onBackground
                            )
                        ) {
                            Text(text = stringResource(com.garreto.driver.base_library.R.string.disagree))
                        }
                        // Both buttons use weight 1f, so the row is split evenly; the start
                        // padding here is the gap between them.
                        Button(
                            onClick = onConfirm,
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = Dimens.buttonSpacing)
                        ) {
                            Text(text = stringResource(com.garreto.driver.base_library.R.string.agree))
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun PrivacyView(
    viewModel: LoginViewModel = viewModel(),
    onNaviToPrivacy: (String, String, String) -> Unit,
    navCtrl: NavController
) {
    // Scope tied to this composition, so link-click coroutines are cancelled when PrivacyView
    // leaves it.
    val coroutineScope = rememberCoroutineScope()
    val userTermsTitle = stringResource(com.garreto.driver.base_library.R.string.user_terms)
    val privacyDescriptionTitle =
        stringResource(com.garreto.driver.base_library.R.string.privacy_description)

    val loginErr = stringResource(com.garreto.driver.base_library.R.string.unkown_error)
    // Not remembered, so every recomposition builds a new handler. Because it keys the first
    // LaunchedEffect, a new instance that compares unequal cancels and restarts the polling and
    // error collection.
    val resultHandler = DefaultResultHandler(loginErr)

    // Only its snackbarHostState is used; there is no Scaffold.
    val errorState = rememberScaffoldState()

    val ctx = LocalContext.current

    // Seeded from the route at first composition; for example, a route "privacy_web" starts it as
    // true, which hides the dialog.
    var showPrivacyDialog by remember {
        mutableStateOf(
            navCtrl.currentDestination?.route?.contains("privacy") == true
        )
    }

    LaunchedEffect(resultHandler) {
        launch {
            // The route is polled rather than observed, so the flag can lag a navigation by up to
            // one second; the loop ends only when the effect is cancelled.
            while (true) {
                val route = navCtrl.currentDestination?.route
                showPrivacyDialog = route?.contains("privacy") == true
                delay(1000)
            }
        }

        launch {
            // Null entries are skipped. showSnackbar suspends until the snackbar is dismissed, so
            // messages appear one at a time in arrival order.
            resultHandler.errorChannel.collect {
                if (it != null) {
                    errorState.snackbarHostState.showSnackbar(it)
                }
            }
        }
    }

    // Launched in viewModelScope on the IO dispatcher, so the fetch is not tied to this effect and
    // can outlive the composition.
    LaunchedEffect(viewModel) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchAgreementStatus(ctx)
        }
    }

    LaunchedEffect(Unit) {
        launch {
            // The != false check returns when the key is true or absent, so setup continues only
            // when false was stored explicitly.
            if (ctx.getLoginDataStore().data.first()[PreferenceKeys.PRIVACY_FIRST_SHOWN_KEY] != false) {
                return@launch
            }

            (ctx.applicationContext as Application).initSdks()

            // getService's result is cast to CrashService without a check; a null or another type
            // there throws.
            run {
                // Falls back to the literal "userName" when no name is stored.
                val userName = ctx.getLoginDataStore().data.first()[PreferenceKeys.USER_NAME_KEY] ?: "userName"
                val crashService =
                    (ctx.applicationContext as Application).getService(CrashService::class.java.name) as CrashService
                crashService.report(userName)
                // Reported after the user name; the configuration string carries the device's
                // Settings.Secure.ANDROID_ID.
                crashService.configure(ctx, "androidID=${Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)}")
            }
        }
    }

    // Shown only while both conditions hold: with needAgreement true and route "privacy_web" the
    // dialog hides, and it returns within a second of navigating away.
    PrivacyDialog(
        visible = viewModel.needAgreement.value && !showPrivacyDialog,
        onNaviToUserTerms = remember<() -> Unit> {
            {
                coroutineScope.launch {
                    UserTermsNaviCoroutine(viewModel,
                        resultHandler,
                        onNaviToPrivacy, userTermsTitle
                    ).invoke(this)
                }
            }
        },
        onNaviToPrivacy = remember<() -> Unit> {
            {
                // Same pattern as the user-terms link, with the privacy title as the last
                // argument.
                coroutineScope.launch {
                    PrivacyNaviCoroutine(viewModel,
                        resultHandler,
                        onNaviToPrivacy, privacyDescriptionTitle
                    ).invoke(this)
                }
            }
        }, onConfirm = {
            viewModel.viewModelScope.launch {
                // Runs in viewModelScope, so it is not cancelled if the dialog leaves composition.
                // The initSdks call after it runs at once on the click, without waiting for this
                // coroutine.
                PrivacyFirstShownCoroutine(ctx, viewModel).run()
            }

            (ctx.applicationContext as Application).initSdks()
        })

    // Drawn directly in PrivacyView rather than in a Scaffold; it shows the errors collected from
    // resultHandler above.
    SnackbarHost(hostState = errorState.snackbarHostState) { data ->
        Snackbar(snackbarData = data)
    }
}
