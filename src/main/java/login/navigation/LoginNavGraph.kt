/*
 * Registers the four login destinations on a NavGraphBuilder: user name, verify code, frozen and
 * privacy. The class is itself a function of the builder, so an instance can be passed wherever a
 * graph-building lambda is expected. Screens get their navigation callbacks from LoginNaviActions,
 * whose route strings fill in the patterns declared here. The verify-code screen returns a
 * redirect, which decides between navigating to that redirect and calling onFallback.
 */
package login.navigation

import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.login.UserNameScreen
import app.login.VerifyCodeScreen
import app.screens.PrivacyScreen
import app.order.ui.SetAutoListeningEffect
import app.lottie.LottieComposeUtils.Companion.sendAppGroundBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URLEncoder

class LoginNavGraph(
    private val actions: LoginNaviActions,
    private val onFallback: () -> Unit,
    private val navController: NavController
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            route = "userName?redirect={redirect}",
            // Mended: redirect is optional (nullable), as the start of the login graph has none.
            arguments = listOf(navArgument("redirect") { nullable = true }),
        ) {
            // Null when the route was entered without a redirect query value.
            val redirect = it.getNavString("redirect")
            val context = LocalContext.current
            // The auto-listening setting is switched off from a new main-thread scope, not one
            // tied to this composable.
            CoroutineScope(Dispatchers.Main).launch {
                SetAutoListeningEffect(context, false)
            }
            sendAppGroundBroadcast(LocalContext.current,false)
            UserNameScreen(redirect,actions.navigateVerifyCode,actions.navigatePrivacy)
        }

        // The phone number sits in the path and the rest in the query. All three are read as
        // strings below.
        builder.composable(
            route = "verifyCode:{phone}?redirect={redirect}&code={code}",
            arguments = listOf(
                navArgument("phone") { nullable = true },
                navArgument("redirect") { nullable = true },
                navArgument("code") {})
        ) {
            val redirect =it.getNavString("redirect")
            val code =  it.getNavString("code")
            VerifyCodeScreen(redirect,it.getNavString("phone"),code,{
                // The literal "null" is rejected too, because LoginNaviActions.navigateVerifyCode
                // interpolates a null redirect as text. For example, redirect = null builds
                // "verifyCode:p?redirect=null&code=null", and that text comes back here.
                if (!it.isNullOrEmpty()&& it != "null") {
                    //将 redirect 进行urlEncode 编码
                    val redirectEncode = URLEncoder.encode(it, "utf-8")
                    navController.navigateTo(redirectEncode)
                } else {
                    // Covers a null, empty or "null" redirect, leaving the caller to choose the
                    // destination.
                    onFallback()
                }},actions.navigateFrozen)
        }

        // The route lambda is shared from FrozenPageHolder. Reason may be absent, so the page can
        // receive null.
        builder.composable(
            route = "frozen?reason={reason}",
            arguments = listOf(
                navArgument("reason") { nullable = true },
            ),
            content = FrozenPageHolder.frozenPage
        )

        // Every argument is optional, though navigatePrivacy always supplies all three.
        builder.composable(
            route = "privacy?key={key}&saveName={saveName}&title={title}",
            arguments = listOf(
                navArgument("key") { nullable = true },
                navArgument("saveName") { nullable = true },
                navArgument("title") { nullable = true },
            )
        ) {
            // Back press only pops this entry, returning to whichever screen opened the privacy
            // page.
            PrivacyScreen(
                it.getNavString("key"),
                it.getNavString("saveName"),
                it.getNavString("title"),
                onBackPress = {
                navController.popBackStack()
            })
        }


    }
}
