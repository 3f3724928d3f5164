/*
 * Effect result whose dispose cancels the referenced job; a null element makes dispose do nothing.
 */
package app.order.ui

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class JobCancelEffect(
    private val jobRef: Ref.ObjectRef<Job>
) : DisposableEffectResult {
    override fun dispose() {
        jobRef.element?.cancel()
    }
}
