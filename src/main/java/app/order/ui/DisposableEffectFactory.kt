/*
 * Disposable-effect body whose result cancels, on dispose, whatever job the shared reference holds
 * at that moment, so the job may be assigned later.
 */
package app.order.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class DisposableEffectFactory(
    private val jobRef: Ref.ObjectRef<Job>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        JobCancelEffect(jobRef)
}
