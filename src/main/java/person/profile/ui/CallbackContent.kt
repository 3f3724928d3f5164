package person.profile.ui

class CallbackContent(
    val onAction: () -> Unit,
    val changed: Int,
    val defaults: Int
) : (h0.g_2, Int) -> Unit {

    /**
     * Ignores flags, sets the lowest bit of changed, and passes defaults through unchanged.
     */
    override fun invoke(composer: h0.g_2, flags: Int) {
        ActionButtonRow(onAction, composer, changed or 1, defaults)
    }
}
