package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garreto.driver.R

/**
 * The labels of ReceiveOrderBottomBar's two buttons: the first dials customer service
 * (CommonViewModelAction), the second goes back.
 */
object ReceiveOrderButtonSingletons {
    val firstButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.module_common_customer_service_concact))
    }
    val secondButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.module_common_back))
    }
}
