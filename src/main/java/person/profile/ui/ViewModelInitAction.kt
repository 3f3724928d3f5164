/*
 * Function object that, when invoked, calls dialService with the stored common view model and
 * context.
 */
package person.profile.ui

import android.content.Context
import com.garreto.driver.common.ui.CommonViewModel
import app.driver.ui.CommonUiUtils.dialService

class ViewModelInitAction(
    val viewModel: CommonViewModel,
    val context: Context
) : () -> Unit {
    override fun invoke() {
        dialService(viewModel, context)
    }
}
