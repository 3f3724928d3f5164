/*
 * Stores each listening flag in UI state. Then, only when no permission is missing and the app is
 * not in the background, it initializes the message bridge with the flag and starts
 * ListenOrderService.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.order.state.HomePermissionState
import app.playback.MainApplication as BaseApplication
import app.playback.MessageBridge
import com.garreto.driver.order.ListenOrderService
import kotlinx.coroutines.flow.FlowCollector

internal class ServiceStateCollector(
    private val permissionState: HomePermissionState,
    private val context: Context,
    private val messageBridge: MessageBridge,
    private val isListening: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        isListening.value = value
        if (permissionState.missingPermissionCount() != 0) {
            return
        }
        // The context must be the application object, because any other context type makes this
        // cast throw.
        if ((context as BaseApplication).isBackground()) {
            return
        }
        messageBridge.initialize(context, isListening.value.toString())
        context.startService(Intent(context, ListenOrderService::class.java))
    }
}
