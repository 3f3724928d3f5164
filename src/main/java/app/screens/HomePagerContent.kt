/*
 * Picks the composable to show for one pager page from its index, handing each screen the
 * callbacks and view model supplied at construction. Page 0 shows the order square, page 1 the
 * uncompleted orders and page 2 the completed orders.
 */
package app.screens

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean
import app.order.ui.CompleteOrdersScreen
import app.order.ui.OrderSquareScreen
import app.order.ui.UnCompleteOrdersScreen
import app.driver.ui.SavedStateViewModel

class HomePagerContent(
   val onScheduleSelected: Function2<ScheduleListBean, Boolean, Unit>,
   val uiState: SavedStateViewModel,
   val onOrderSelected: Function1<OrderBean, Unit>,
   val onItemAction: Function2<String, String, Unit>,
   val onFirstAction: Function0<Unit>,
   val onSecondAction: Function0<Unit>
) {
    @Composable
    operator fun invoke(paging: PagerScope, page: Int) {
        // Separate ifs test the index, so any page other than 0, 1 or 2 emits nothing.
        if (page == 0) {
            OrderSquareScreen(navigationToPublishItinerary = onScheduleSelected)
        }

        if (page == 1) {
            UnCompleteOrdersScreen(
                shareViewModel = uiState,
                navigationToOrderDetail = onOrderSelected,
                navigationToOrderCancel = onItemAction,
                navigationToRo = onFirstAction,
                naviLogout = onSecondAction
            )
        }

        if (page == 2) {
            // The argument is positional: page 2 receives the same onSecondAction callback that
            // page 1 passes as naviLogout.
            CompleteOrdersScreen(onSecondAction)
        }
    }
}
