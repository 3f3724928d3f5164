/*
 * Holds two reusable composable slots: a top bar with an action button wired to the no-op action,
 * and a hint text in the theme's secondary colour.
 */
package app.order.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garreto.driver.R

object OrderListComposables2 {
    val topBarContent: @Composable () -> Unit = {
        OrderActionButton(EmptyAction)
    }

    val hintContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.order_list_hint),
            color = MaterialTheme.colors.secondary
        )
    }
}
