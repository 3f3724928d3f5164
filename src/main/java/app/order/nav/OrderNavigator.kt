package app.order.nav

import android.net.Uri
import androidx.navigation.NavHostController
import app.driver.ui.SavedStateViewModel
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean

/**
 * The order destinations' navigation actions, built once per navigation host. The actions carry
 * the navController; orderDetail reads its order from model ("orderBean").
 */
class OrderNavigator(val navController: NavHostController, model: SavedStateViewModel) {
    /** Stores the order and opens "orderDetail". */
    val shareAction: (OrderBean) -> Unit = OrderDetailClickHandler(model, this)

    /** Opens "orderDeparture". */
    val departureAction: () -> Unit = DepartureNavAction(this)

    /** Opens "receiveOrder?id=". */
    val detailAction: (String) -> Unit = ReceiveOrderNavigator(this)

    /** Opens "receiveOrders". */
    val onLaunch: () -> Unit = NavigateReceiveOrders(this)

    /** Opens "orderComplete". */
    val completeAction: () -> Unit = { navController.navigate("orderComplete") }

    /**
     * Opens "orderCancel/{orderNum}?key=" for an order (or batch) number and where it came from:
     * the configuration key of its cancel reasons, or (from the order list) the order as JSON.
     */
    val cancelAction: (String, String) -> Unit = { orderNum, key ->
        navController.navigate("orderCancel/${Uri.encode(orderNum)}?key=${Uri.encode(key)}")
    }

    /**
     * Starts PublishItineraryActivity (PublishItineraryLauncher) with the schedule (none: a new
     * one) and whether it comes from home.
     */
    val receiveOrdersAction: (ScheduleListBean?, Boolean) -> Unit = PublishItineraryLauncher(this)

    /** Pops the back stack down to route (inclusive: route too). */
    fun routeCleaner(route: String, inclusive: Boolean) {
        navController.popBackStack(route, inclusive)
    }
}
