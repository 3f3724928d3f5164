package person.profile.ui

import com.garreto.driver.common.ui.CommonViewModel

class CommonViewModelContent(
    val viewModel: CommonViewModel,
    val changed: Int,
    val defaults: Int
) : (h0.g_2, Int) -> Unit {
    /**
     * Ignores flags, sets the lowest bit of changed, and passes defaults through unchanged.
     */
    override fun invoke(composer: h0.g_2, flags: Int) {
        CommonHeader(viewModel, composer, changed or 1, defaults)
    }
}
