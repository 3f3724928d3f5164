/*
 * Renders the order list screen from state and callbacks captured at construction: an error
 * snackbar, a top bar, a scrollable column with the header for one order and one item per listed
 * order, and a bottom bar laid over the list. The class is invoked as a composable with a scaffold
 * state and content padding. Per-order handlers are built from the view model, the padding flow
 * and the context. Selection writes into the shared expanded and selectedOrder states. Because
 * orders.value is read during composition, changes to that state recompose the list.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.driver.ui.DefaultErrorDataFlow
import app.theme.AppDimens
import app.values.Dimens
import app.widget.AppTopBar
import com.garreto.driver.R
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.CoroutineScope

class OrderListContent(
    val coroutineScope: CoroutineScope,
    val padding: DefaultErrorDataFlow,
    val onRefresh: () -> Unit,
    val flags: Int,
    val onRetry: () -> Unit,
    val order: OrderBean,
    val orders: State<ArrayList<OrderBean>?>,
    val viewModel: OrderViewModel,
    val context: Context,
    val expanded: MutableState<Boolean>,
    val selectedOrder: MutableState<OrderBean>,
    val onLocate: () -> Unit,
    val compact: Boolean
) {
    /**
     * paddingValues is applied before the background, so the padded margin is not tinted with the
     * primary colour.
     */
    @Composable
    operator fun invoke(scaffoldState: ScaffoldState, paddingValues: PaddingValues) {
        // The snackbar gets the padding flow, onRefresh and the scaffold state, and is emitted
        // ahead of the column on every composition.
        OrderErrorSnackbar(coroutineScope, padding, onRefresh, scaffoldState = scaffoldState)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(MaterialTheme.colors.primary)
        ) {
            // The actions lambda builds a new OrderTopBarActions from onRetry and flags and
            // invokes it at once; the height comes from a fresh AppDimens.
            AppTopBar(
                OrderListComposables.topBarTitle,
                Modifier
                    .statusBarsPadding()
                    .background(MaterialTheme.colors.background)
                    .height(AppDimens().topBarHeight),
                { OrderTopBarActions(onRetry, flags)() }
            )
            // The Box lets the bottom bar overlay the scrolling column instead of taking space
            // below it.
            Box {
                // The bottom padding adds the bottom bar height to the list spacing, so the last
                // item can scroll clear of the overlaid bar.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = Dimens.listVerticalPadding)
                        .padding(bottom = Dimens.listBottomPadding + AppDimens().bottomBarHeight)
                ) {
                    // The header always shows the single order passed in, whatever the orders list
                    // holds.
                    OrderHeader(order = order, onClick = OrderHeaderClick(viewModel, order, padding, context))
                    val list = orders.value
                    // The title shows only for a non-null, non-empty list; a null list counts as
                    // size 0.
                    if ((list?.size ?: 0) > 0) {
                        Text(
                            text = stringResource(R.string.order_list_title),
                            modifier = Modifier.padding(
                                start = Dimens.titleStartPadding,
                                top = Dimens.titleVerticalPadding,
                                bottom = Dimens.titleVerticalPadding
                            ),
                            style = MaterialTheme.typography.h6
                        )
                    }
                    // map is used only to emit one OrderItem per bean and its result is discarded;
                    // a null list emits nothing. Each item's click, action and select handlers are
                    // bound to that bean.
                    orders.value?.map { bean ->
                        OrderItem(
                            order = bean,
                            onClick = OrderItemClick(viewModel, bean),
                            onAction = OrderItemAction(viewModel, bean, padding, context),
                            onSelect = SelectOrderAction(expanded, selectedOrder, bean)
                        )
                    }
                }
                // The bar is pinned to the bottom centre of the Box and uses the top app bar
                // elevation, so it sits above the list.
                Surface(modifier = Modifier.align(Alignment.BottomCenter), elevation = AppBarDefaults.TopAppBarElevation) {
                    // OrderBottomBar is built and invoked immediately, like the top bar actions.
                    OrderBottomBar(viewModel, order, padding, onLocate, compact)()
                }
            }
        }
    }
}
