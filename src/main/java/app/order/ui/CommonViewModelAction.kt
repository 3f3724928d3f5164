/*
 * Wraps a CommonViewModel and a Context as a no-argument callback that passes both to
 * CommonUiUtils.dialService when it is invoked.
 */
package app.order.ui

import android.content.Context
import app.driver.ui.CommonUiUtils
import com.garreto.driver.common.ui.CommonViewModel

class CommonViewModelAction(val viewModel: CommonViewModel, val context: Context) : () -> Unit {
    override fun invoke() {
        CommonUiUtils.dialService(viewModel, context)
    }
}
