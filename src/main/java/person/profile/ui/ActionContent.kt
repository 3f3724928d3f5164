package person.profile.ui

class ActionContent(val callback: () -> Unit, val changed: Int, val defaults: Int) : (h0.g_2, Int) -> Unit {
    /**
     * Ignores flags, sets the lowest bit of changed, and passes defaults through unchanged.
     */
    override fun invoke(composer: h0.g_2, flags: Int) {
        SecondaryActionButton(callback, composer, changed or 1, defaults)
    }
}
