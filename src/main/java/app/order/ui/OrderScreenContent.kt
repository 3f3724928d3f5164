/*
 * Composable body of the order screen's scaffold: it binds the result and error effects to the
 * scaffold state, then lays out an empty area above a bottom panel holding a title, the order card
 * and an action button. One DefaultErrorDataFlow and one remembered DefaultResultHandler, both
 * built from the location message string, are handed both to the effects and to the button
 * actions. onRefresh and onResponse go only to the effects, while viewModel, navigator and
 * selectedOrder go only to the actions.
 */
package app.order.ui

import com.google.gson.JsonObject
import com.garreto.driver.R
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import app.playback.MainApplication
import app.theme.AppShapes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.rememberCoroutineScope
import app.theme2.ThemeDimens

/**
 * 订单页面脚手架的主体内容：上方留白，底部为订单卡片与操作按钮面板。
 */
class OrderScreenContent(
    private val onRefresh: () -> Unit,
    private val onResponse: (JsonObject) -> Unit,
    private val order: OrderBean,
    private val viewModel: OrderViewModel,
    private val navigator: MainApplication,
    private val selectedOrder: OrderBean,
) : @Composable (ScaffoldState, PaddingValues) -> Unit {

    @Composable
    override fun invoke(scaffoldState: ScaffoldState, paddingValues: PaddingValues) {
        // Scope tied to this composable, so coroutines launched through it are cancelled when it
        // leaves composition.
        val coroutineScope = rememberCoroutineScope()
        val message = stringResource(R.string.order_getting_current_location)
        // Not wrapped in remember, so a new DefaultErrorDataFlow is created on every
        // recomposition.
        val errorDataFlow = DefaultErrorDataFlow(message)
        // Remembered without keys, so it is created once and kept even if the message string
        // changes.
        val handler = remember {
            DefaultResultHandler(message)
        }

        bindDataHandlerEffect(
            coroutineScope = coroutineScope,
            errorDataFlow = errorDataFlow,
            onRefresh = onRefresh,
            onResponse = onResponse,
            content = scaffoldState)

        bindErrorHandlerEffect(
            coroutineScope = coroutineScope,
            resultHandler = handler,
            onRefresh = onRefresh,
            content = scaffoldState,
        )

        // Bottom arrangement plus the weighted spacer pushes the panel to the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Bottom
        ) {
            // 占满剩余空间，使下方的订单面板贴在底部
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f))

            // Panel background uses the theme background colour clipped to the panel shape.
            Column(
                modifier = Modifier.background(MaterialTheme.colors.background, AppShapes().panel)
            ) {
                Text(
                    text = stringResource(R.string.order_order_details),
                    modifier = Modifier
                        .padding(
                            horizontal = ThemeDimens.titleHorizontalPadding,
                            vertical = ThemeDimens.titleVerticalPadding
                        )
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                renderOrderCard(order, true, true)
                Box(modifier = Modifier.padding(horizontal = ThemeDimens.dimen20_30)) {
                    // The secondary action gets only viewModel, order and the error flow; the
                    // primary action also gets navigator, selectedOrder and the result handler.
                    OrderActionButton(
                        text = stringResource(R.string.order_start_following),
                        onSecondaryClick = OrderSecondaryAction(viewModel, order, errorDataFlow),
                        onPrimaryClick = OrderPrimaryAction(viewModel, navigator, selectedOrder, order, errorDataFlow, handler)
                    )
                }
            }
        }

    }

}
