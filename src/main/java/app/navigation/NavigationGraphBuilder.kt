/*
 * Registers two routes, "home" and "mine", on a navigation graph. Each becomes a composable that
 * builds its content object from the shared callbacks and renders it with the back-stack entry.
 * Both screens receive the same route holder and onLaunch. The home screen alone gets the view
 * model and the search, order, refresh and schedule callbacks, and only the mine screen gets
 * onNavigate.
 */
package app.navigation

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.driver.ui.SavedStateViewModel
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean
import kotlinx.coroutines.CoroutineScope

class NavigationGraphBuilder(
    private val navController: RouteChangeHolder,
    private val model: SavedStateViewModel,
    private val onSearch: Function2<String, String, Unit>,
    private val onOrderClick: Function1<OrderBean, Unit>,
    private val onRefresh: Function0<Unit>,
    private val onScheduleChange: Function2<ScheduleListBean, Boolean, Unit>,
    private val onLaunch: Function2<CoroutineScope, Context, Unit>,
    private val onNavigate: Function3<String, String, String, Unit>
) : Function1<NavGraphBuilder, Unit> {
    
    /**
     * A new content object is built inside each composable lambda on every composition. The route
     * strings must match the routes the route listener navigates to, or navigation to them fails.
     */
    override fun invoke(builder: NavGraphBuilder) {
        val nav = builder
        
        // Home route
        nav.composable(
            route = "home",
            content = {
                HomeScreenContent(
                    navController,
                    model,
                    onSearch,
                    onOrderClick,
                    onRefresh,
                    onScheduleChange,
                    onLaunch
                )(it)
            }
        )
        
        // Mine route
        nav.composable(
            route = "mine",
            content = {
                MineScreenContent(
                    navController,
                    onNavigate,
                    onLaunch
                )(it)
            }
        )
    }
}
