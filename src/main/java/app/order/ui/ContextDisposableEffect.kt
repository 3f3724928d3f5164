/*
 * Disposable-effect body that only builds a result which, when the effect is disposed, unregisters
 * the given receiver from the local broadcast manager.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class ContextDisposableEffect(
    private val context: Context,
    private val binding: OrderRefreshReceiver
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        ReceiverUnregisterEffect(context, binding)
}
