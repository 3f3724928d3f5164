/*
 * Watches the listening flag stored in the context's preference DataStore and hands each value to
 * one ServiceStateCollector.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.order.state.HomePermissionState
import app.playback.MessageBridge
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ListenServiceLauncher(
    context: Context,
    permissionState: HomePermissionState,
    appContext: Context,
    messageBridge: MessageBridge,
    isListening: MutableState<Boolean>
) {
    val src = MappedFlow(context.getDataStore().data)
    val collector = ServiceStateCollector(permissionState, appContext, messageBridge, isListening)
    // This suspends for as long as the DataStore keeps emitting, and each new flag cancels
    // handling of the previous one.
    src.collectLatest { collector.emit(it) }
}
