package app.order.ui

import app.order.state.AudioPermissionState

private class StateAndCallbackHandler(
    private val state: AudioPermissionState,
    private val onChanged: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // State is updated before onChanged runs, so the callback sees the new value.
        state.requested.value = granted
        onChanged.invoke()
    }
}

/** The audio permission's grant, under the name this handler sets. */
private val AudioPermissionState.requested get() = granted
