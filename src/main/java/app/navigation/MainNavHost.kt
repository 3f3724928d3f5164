package app.navigation

import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.driver.ui.SavedStateViewModel
import app.login.PrivacyView
import app.order.nav.DefaultNavArgument
import app.order.nav.DriverCloseReasonNavArgument
import app.order.nav.IdsReceiveScreen
import app.order.nav.OrderCancelDestination
import app.order.nav.OrderDetailScreen
import app.order.nav.OrderNavigator
import app.order.nav.ReceiveOrdersScreen
import app.order.nav.OrderCardsScreen
import app.order.nav.ScheduleSheetScreen
import app.order.nav.PublishItineraryLauncher
import app.order.nav.TopBarScreen
import login.navigation.LoginNavGraph
import login.navigation.LoginNaviActions

/**
 * The app's one navigation host. Without a token (isLogin false) it starts in the login graph,
 * with one at home; a change of isLogin rebuilds the graph with the other start, which clears the
 * back stack. "login" is the login graph (its start is the phone number step), which logout goes
 * to; "home" and "mine" are the bottom tabs; the order destinations come from app/order/nav.
 */
@Composable
fun MainNavHost(isLogin: Boolean) {
    val navController = rememberNavController()
    // Shared by the home pages and the order destinations (orderBean, ros, ids, receiveOrderBeans).
    val model: SavedStateViewModel = viewModel()
    val routeHolder = remember(navController) { RouteChangeHolder(navController) }
    // Logout clears the whole back stack ("main" is the host's own graph) before the login flow.
    val loginActions = remember(navController) { LoginNaviActions(navController, "main") }
    val orderNavigator = remember(navController) { OrderNavigator(navController, model) }

    // New dispatched orders and departures (OrderBroadcastReceiver), received while the host is
    // shown; a new receiver for each login state.
    DisposableEffect(isLogin) {
        val receiver = OrderBroadcastReceiver(isLogin, navController, orderNavigator, model)
        val broadcasts = LocalBroadcastManager.getInstance(navController.context)
        broadcasts.registerReceiver(receiver, IntentFilter().apply {
            addAction("BROADCAST_PUSH_REFRESH_NUM")
            addAction("BROADCAST_DEPARTURE_ORDER")
        })
        onDispose { broadcasts.unregisterReceiver(receiver) }
    }

    NavHost(
        navController = navController,
        startDestination = if (isLogin) "home" else "login",
        route = "main"
    ) {
        navigation(startDestination = "userName?redirect={redirect}", route = "login") {
            LoginNavGraph(
                loginActions,
                { loginActions.navigateHome("login", "home", navController.context) },
                navController
            )(this)
        }

        NavigationGraphBuilder(
            routeHolder,
            model,
            orderNavigator.cancelAction,
            orderNavigator.shareAction,
            orderNavigator.onLaunch,
            PublishItineraryLauncher(orderNavigator),
            loginActions.logoutAndNavigate,
            loginActions.navigatePrivacy
        )(this)

        // Order destinations whose screens are in the build; the others are listed in the README.
        composable(route = "orderDetail") {
            OrderDetailScreen(model, orderNavigator, navController, loginActions.logoutAndNavigate)(it)
        }
        composable(route = "orderComplete") { TopBarScreen(navController)(it) }
        composable(
            route = "orderCancel/{orderNum}?key={key}",
            arguments = listOf(
                navArgument("orderNum", DefaultNavArgument),
                navArgument("key", DriverCloseReasonNavArgument)
            )
        ) { OrderCancelDestination(navController)(it) }
        // The uncompleted orders as a destination of their own (OrderCardsScreen); nothing in the
        // code navigates there.
        composable(route = "orderCards") {
            OrderCardsScreen(model, orderNavigator, loginActions.logoutAndNavigate)(it)
        }
        composable(route = "receiveOrders") {
            ReceiveOrdersScreen(model, orderNavigator, loginActions.logoutAndNavigate)(it)
        }
        // ReceiveOrderNavigator's "receiveOrder?id=[...]": the query's value is the "ids" argument.
        composable(
            route = "receiveOrder?id={ids}",
            arguments = listOf(navArgument("ids", DefaultNavArgument))
        ) { IdsReceiveScreen(orderNavigator, model, loginActions.logoutAndNavigate)(it) }
        // The departure sheet (OrderNavigator.departureAction): its itineraries lead to publishing.
        composable(route = "orderDeparture") {
            ScheduleSheetScreen(navController, loginActions.logoutAndNavigate, orderNavigator)(it)
        }
    }

    // The privacy agreement: asked on first use and after a new version, over every route
    // but the agreement pages; once given, it starts the SDKs at each start.
    PrivacyView(onNaviToPrivacy = loginActions.navigatePrivacy, navCtrl = navController)
}
