/*
 * Supplies the order detail body as composable content. It frames one titled section and passes
 * the view model, order, error callbacks, dismiss action and notice flag unchanged to
 * OrderDetailPanelContent. That panel renders inside the section. The class keeps no state of its
 * own, and all of its inputs are fixed when it is constructed.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.driver.ui.DefaultErrorDataFlow
import app.theme2.ThemeDimens
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean

/**
 * 订单详情内容
 *
 * @param viewModel 订单视图模型
 * @param bean 订单数据
 * @param callbacks 错误数据回调
 * @param onDismiss 关闭回调
 * @param showNotice 是否显示通知内容
 */
class OrderDetailContent(
    private val viewModel: OrderViewModel,
    private val bean: OrderBean,
    private val callbacks: DefaultErrorDataFlow,
    private val onDismiss: () -> Unit,
    private val showNotice: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // Padding comes after the background in the chain, so the background also fills the padded
        // area.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.e())
                .padding(top = ThemeDimens.contentTopPadding)
                .padding(horizontal = ThemeDimens.contentHorizontalPadding)
        ) {
            // The title is looked up by a numeric string resource id. A fresh panel is built from
            // the stored fields on every invocation.
            OrderDetailSection(
                title = stringResource(id = 2131689856),
                content = OrderDetailPanelContent(viewModel, bean, callbacks, onDismiss, showNotice)
            )
        }
    }
}
