package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.datepicker.BottomNaviItemBean
import app.driver.ui.DefaultStatisticStartEffect as PageStatEffect
import app.driver.ui.PageStatisticEffect as PageTraceEffect
import app.driver.ui.SavedStateViewModel
import app.navigation.BottomNavBar
import app.order.ui.OrderPreferenceKeys
import app.order.ui.getDataStore
import app.updater2.appUpdateView
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.flow.map

/**
 * The home route: the order tabs above the bottom bar, whose home item is selected. The callbacks
 * go to the pages: order detail, order cancel, the received orders, publishing an itinerary and
 * the log-out that a 400103 answer leads to.
 */
@Composable
fun HomeScreen(
    model: SavedStateViewModel,
    onBottomNavi: (oldRoute: String?, currentRoute: String?) -> Unit,
    navigationToOrderCancel: (data: String, from: String) -> Unit,
    navigationToOrderDetail: (OrderBean) -> Unit,
    navigationToRo: () -> Unit,
    navigationToPublishItinerary: (ScheduleListBean, Boolean) -> Unit,
    naviLogout: () -> Unit
) {
    PageStatEffect("home")
    PageTraceEffect("home")
    appUpdateView()
    val systemUiController = rememberSystemUiController()
    val statusColor = Color.White
    LaunchedEffect(systemUiController) {
        systemUiController.setStatusBarColor(color = statusColor, darkIcons = true)
    }

    Scaffold(modifier = Modifier.fillMaxSize(), bottomBar = {
        BottomNavBar(
            bottomNaviItemBean = BottomNaviItemBean(
                R.string.module_main_order,
                R.mipmap.ic_module_home_order_route, R.mipmap.ic_module_home_order_route_selected,
                "home"
            ),
            onRouteChange = remember(onBottomNavi) { RouteChangeListener2(onBottomNavi) }
        )
    }) {
        HomeScreenContent(
            it,
            naviLogout,
            model,
            navigationToOrderDetail,
            navigationToOrderCancel,
            navigationToRo,
            navigationToPublishItinerary
        )()
    }
}

/**
 * The order tabs (order square, uncompleted and completed trips) and their pager. The
 * uncompleted tab carries the count stored as unCompleteCount in the "orderModule" store.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun HomeScreen(
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    uiState: SavedStateViewModel,
    onOrderSelected: (OrderBean) -> Unit,
    onPairAction: (String, String) -> Unit,
    onRefresh: () -> Unit,
    onScheduleSelected: (ScheduleListBean, Boolean) -> Unit
) {
    val tabs = listOf(
        R.string.module_main_square,
        R.string.module_main_un_finish_travels,
        R.string.module_main_finish_travels
    )
    val pagerState = rememberPagerState()
    val context = LocalContext.current
    val badgeCount = remember { mutableStateOf(0) }
    LaunchedEffect(context) {
        context.getDataStore().data.map { it[OrderPreferenceKeys.unCompleteCountKey] ?: 0 }.collect {
            badgeCount.value = it
        }
    }
    Column(modifier = Modifier.padding(paddingValues)) {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = MaterialTheme.colors.surface,
            indicator = { TabIndicator(pagerState)(it) },
            divider = { TabDividerContent(pagerState)() }
        ) {
            TabRowContent(tabs, pagerState, badgeCount)()
        }
        HorizontalPager(count = tabs.size, state = pagerState) { page ->
            HomePagerContent(onScheduleSelected, uiState, onOrderSelected, onPairAction, onRefresh, onBack)(this, page)
        }
    }
}
