/*
 * Draws a panel anchored to the bottom of the screen that lists the view model's other orders,
 * with a bottom bar stacked over it and a centered loading indicator. Each call to invoke first
 * sets up two collectors, using a remembered coroutine scope, listState, onRefresh, onJsonChange
 * and the scaffold state. It then lays out the panel. Each order row gets three click handlers
 * built from viewModel, order, the row's bean, message, listState, context and the caller-owned
 * selectedState and selectedOrderState. onDismiss and flags go only to the bar.
 */
package app.order.ui

import android.content.Context
import com.google.gson.JsonObject
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.dimens.Dimens
import app.driver.ui.DefaultResultHandler as ErrorWithRetry
import app.driver.ui.DefaultErrorDataFlow as TextMessage
import app.theme.AppShapes
import app.theme.AppSpacing
import app.widget.EmptyView

class OrderScreenContent3(
    val listState: ErrorWithRetry,
    val onRefresh: () -> Unit,
    val flags: Int,
    val onJsonChange: (JsonObject) -> Unit,
    val viewModel: OrderViewModel,
    val order: OrderBean,
    val selectedState: MutableState<Boolean>,
    val selectedOrderState: MutableState<OrderBean>,
    val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(scaffoldState: ScaffoldState, paddingValues: PaddingValues) {
        val coroutineScope = rememberCoroutineScope()
        // This one message object goes to the data collector and to two of the row handlers, so
        // they all share the same text.
        val message = TextMessage(stringResource(2131689669))
        // Both collectors run on every recomposition, but rememberCoroutineScope returns the same
        // scope each time.
        ErrorHandlerCollector(coroutineScope, listState, onRefresh, scaffoldState)
        DataHandlerCollector(coroutineScope, message, onRefresh, onJsonChange, scaffoldState)
        val context: Context = LocalContext.current

        // Arrangement.Bottom places the panel at the bottom of the padded area rather than at the
        // top.
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            verticalArrangement = Arrangement.Bottom
        ) {
            // In a Box, later children are drawn over earlier ones, so the Surface bar sits on top
            // of the panel column.
            Box {
                // Bottom space leaves room for the bar drawn over the panel
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colors.background, AppShapes().panel)
                        .size(Dimens.panelWidth, Dimens.panelHeight)
                        .padding(bottom = Dimens.actionBarHeight + Dimens.actionBarPadding + AppSpacing().bottom)
                ) {
                    Text(
                        text = stringResource(2131689815),
                        modifier = Modifier
                            .padding(horizontal = Dimens.titleHorizontalPadding, vertical = Dimens.titleVerticalPadding)
                            .fillMaxWidth(),
                        style = MaterialTheme.typography.h6
                    )
                    // A null list is counted as size 0, so both null and empty lists fall through
                    // to EmptyView.
                    if ((viewModel.inListStateHolder.otherOrders.value?.size ?: 0) > 0) {
                        // This is a plain scrolling Column, not a lazy list, so every row is
                        // composed at once; the remembered scroll state keeps the position across
                        // recompositions.
                        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                            // map is used only to emit one row per bean in list order; its result
                            // is not used.
                            viewModel.inListStateHolder.otherOrders.value?.map { bean: OrderBean ->
                                renderOrderActions(
                                    orderBean = bean,
                                    inListClick = StartOrderPollingAction(viewModel, order, bean, message, listState),
                                    onPhoneClick = ShowOrderActionLauncher(viewModel, bean, message, context),
                                    onCancelClick = MarkOrderSelectedAction(selectedState, selectedOrderState, bean)
                                )
                            }
                        }
                    } else {
                        // With no other orders, only this placeholder shows, still above the bar's
                        // reserved space.
                        EmptyView(
                            Modifier.fillMaxWidth().padding(bottom = Dimens.emptyBottomPadding),
                            EmptyListAction.instance
                        )
                    }
                }
                // The elevation makes the bar cast a shadow over the panel beneath it.
                Surface(
                    elevation = AppBarDefaults.TopAppBarElevation,
                    content = OrderListBottomBar(onDismiss, flags)
                )
            }
        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Reads viewModel.loading on each recomposition, so the indicator follows that state.
            LottieLoading(viewModel.loading.value, 2131623937, 2131689817)
        }
    }
}
