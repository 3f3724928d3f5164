/*
 * Shows the driver's Mine page and handles its taps. ProfileScreen holds the screen state: two
 * flags that open its two confirmation dialogs, a result handler built from the network error
 * text, and a launched effect that runs the view and load coroutines against the person view
 * model. The rows below the cards share ProfileLine for their look, and the two cards are placed
 * by profileConstraints through their layout ids. Logging out and opening the privacy page leave
 * the screen through the lambdas the caller passes in.
 */
package person.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog.TwoButtonDialog
import app.driver.ui.DefaultResultHandler
import com.garreto.driver.R
import com.garreto.driver.common.ui.CommonViewModel
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.driver.person.ui.PersonViewModel
import com.garreto.localdatabase.person.model.PersonBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import kotlinx.coroutines.launch
import wechat.WxManager
import kotlin.jvm.internal.Ref

/**
 * The Mine page: the driver and car cards over the profile background, the customer service
 * line, the privacy policy and the log-out button. Logging out (after the confirmation) and a
 * 400103 answer to the person detail both call naviLogout.
 */
@Composable
fun ProfileScreen(
    naviToPrivacy: (privacy: String, filePath: String, title: String) -> Unit,
    naviLogout: () -> Unit,
    personViewModel: PersonViewModel = viewModel(),
    commonViewModel: CommonViewModel = viewModel(),
    loginViewModel: LoginViewModel = viewModel()
) {
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    val netError = stringResource(R.string.module_common_net_error)
    // remember has no keys, so the handler keeps the error text from the first composition even if
    // the string resource later changes.
    val handler = remember { DefaultResultHandler(netError) }
    val privacyTitle = stringResource(R.string.module_common_privacy_policy)
    // Only the tap on the log-out button sets this to true. Both dialog buttons set it back to
    // false.
    val showLogout = remember { mutableStateOf(false) }
    // The car card's wallet line opens the mini program, after a confirmation.
    val flag = Ref.ObjectRef<MutableState<Boolean>>()
    // A new ObjectRef is made on every composition, but its element is the remembered state, so
    // the same MutableState survives recomposition. Passing the ref lets whatever receives it set
    // element.value, which the second dialog reads.
    flag.element = remember { mutableStateOf(false) }

    // Keyed on the view model, so the effect runs once per instance and is cancelled when the
    // screen leaves composition. Its two calls run one after the other: the load starts only after
    // the first run returns.
    LaunchedEffect(personViewModel) {
        ProfileViewCoroutine(handler, scaffoldState, naviLogout).run(this)
        ProfileLoadCoroutine(personViewModel, handler, this) {}.run()
    }

    Scaffold(scaffoldState = scaffoldState, modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .padding(it)
                .verticalScroll(rememberScrollState())
        ) {
            // Reading the state here recomposes the column when the person arrives. While it is
            // null the cards are left out, but the rows below still show.
            val person = personViewModel.personState.value
            if (person != null) {
                // The children are matched to profileConstraints by their layoutId strings, so a
                // renamed id silently drops its constraints.
                ConstraintLayout(profileConstraints, modifier = Modifier.fillMaxWidth()) {
                    // ProfileScreenContent returns a function, which is invoked here inside the
                    // ConstraintLayout scope.
                    ProfileScreenContent(person, flag)()
                }
            }
            CommonHeader(commonViewModel)
            SecondaryActionButton({
                // The scope is tied to this composition, so leaving the screen cancels the privacy
                // load. Each tap starts another launch.
                scope.launch {
                    PrivacyNavigationCoroutine(loginViewModel, handler, naviToPrivacy, privacyTitle).run()
                }
            })
            ActionButtonRow({ showLogout.value = true })
        }
    }

    // The flag is cleared before naviLogout, so the dialog does not stay open if the screen
    // remains in composition.
    TwoButtonDialog(
        visible = showLogout.value,
        title = stringResource(R.string.module_person_logout),
        message = stringResource(R.string.module_person_logout_warning),
        dismissText = stringResource(R.string.module_person_cancel),
        confirmText = stringResource(R.string.module_person_logout),
        onDismiss = { showLogout.value = false },
        onConfirm = {
            showLogout.value = false
            naviLogout()
        }
    )
    // Confirming closes the dialog first. When WxManager's api is null, the ?. call skips the
    // request and nothing else happens.
    TwoButtonDialog(
        visible = flag.element.value,
        message = stringResource(R.string.module_person_open_to_wx_mini_app),
        dismissText = stringResource(R.string.module_person_return),
        confirmText = stringResource(R.string.module_person_open),
        onDismiss = { flag.element.value = false },
        onConfirm = {
            flag.element.value = false
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID"
            req.path = ""
            req.miniprogramType = 0
            WxManager.instance.value.api?.sendReq(req)
        }
    )
}

/** Background and title bar at the top, the two cards below the bar. */
private val profileConstraints = ConstraintSet {
    val bgImg = createRefFor("bgImg")
    val topBar = createRefFor("topBar")
    val mineInfo = createRefFor("mineInfo")
    val carInfo = createRefFor("carInfo")
    // The background and the top bar are both pinned to the parent's top, so they overlap. The
    // cards are stacked below the bar, with 15 dp between the two cards.
    constrain(bgImg) { top.linkTo(parent.top) }
    constrain(topBar) { top.linkTo(parent.top) }
    constrain(mineInfo) {
        top.linkTo(topBar.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
    constrain(carInfo) {
        top.linkTo(mineInfo.bottom, 15.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}

/** The driver's avatar, name and phone number. */
@Composable
fun MineInfoCard(person: PersonBean) {
    // The "mineInfo" id must match the reference created in profileConstraints.
    Row(
        modifier = Modifier
            .layoutId("mineInfo")
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is a fixed resource, not one taken from the person.
        Image(painterResource(R.mipmap.ic_module_person_avatar), null, Modifier.size(60.dp))
        Column(modifier = Modifier.padding(start = 15.dp)) {
            Text(person.name, style = MaterialTheme.typography.h6)
            Text(person.mobile, style = MaterialTheme.typography.body2)
        }
    }
}

/** The car (type, name, plate) and the wallet line, which calls onClick. */
@Composable
fun CarInfoCard(person: PersonBean, onClick: () -> Unit) {
    // Padding comes before the background, so the 15 dp side margin stays outside the card's
    // surface.
    Column(
        modifier = Modifier
            .layoutId("carInfo")
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium)
    ) {
        Text(
            stringResource(R.string.module_profile_my_car),
            modifier = Modifier.padding(start = 15.dp, top = 15.dp),
            style = MaterialTheme.typography.subtitle1
        )
        Text(
            "${person.online_car.cat_name} ${person.online_car.name}",
            modifier = Modifier.padding(start = 15.dp, top = 5.dp)
        )
        Text(
            person.online_car.plate_no,
            modifier = Modifier.padding(start = 15.dp, top = 5.dp, bottom = 10.dp),
            style = MaterialTheme.typography.h6
        )
        // The wallet line is the only clickable part of this card.
        ProfileLine(R.mipmap.ic_module_person_wallet, R.string.module_common_my_wallet, InvokeAction(onClick))
    }
}

/** The customer service line: dials the service number from the system config. */
@Composable
fun CommonHeader(viewModel: CommonViewModel = viewModel()) {
    // Keyed on both values, so the action is rebuilt only when the view model or the context
    // changes, not on every recomposition.
    val context = LocalContext.current
    ProfileLine(
        R.mipmap.ic_module_person_contact,
        R.string.module_common_customer_service_concact,
        remember(viewModel, context) { ViewModelInitAction(viewModel, context) }
    )
}

/** The privacy policy line. */
@Composable
fun SecondaryActionButton(callback: () -> Unit = EmptyAction) {
    // This line reuses the customer service icon.
    ProfileLine(R.mipmap.ic_module_person_contact, R.string.module_common_privacy_policy, ActionHandler(callback))
}

/** The log-out button. */
@Composable
fun ActionButtonRow(onAction: () -> Unit = NoOpAction) {
    // The 30 dp vertical padding surrounds the 50 dp button, so the row takes 110 dp in all.
    Button(
        onClick = ClickHandler(onAction),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 30.dp)
            .height(50.dp),
        content = ProfileSingletons.buttonLabel
    )
}

@Composable
private fun ProfileLine(icon: Int, label: Int, onClick: () -> Unit) {
    // The order of the modifiers matters. The outer padding is a margin, the background and click
    // area cover the card, and the inner 15 dp padding keeps that whole surface tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(icon), null, Modifier.size(20.dp))
        // weight(1f) gives the label all the leftover width, which pushes the arrow to the end of
        // the row.
        Text(stringResource(label), modifier = Modifier.weight(1f).padding(start = 10.dp))
        Image(painterResource(R.mipmap.ic_module_person_arrow_right), null, Modifier.size(16.dp))
    }
}
