package app.order.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * 生命周期观察者 Disposable
 * 释放时移除 observer
 *
 * @param lifecycle 生命周期源
 * @param observer 要移除的观察者
 */
class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    /**
     * Only detaches this observer from this lifecycle, so it must be the lifecycle it was added
     * to.
     */
    override fun dispose() = lifecycle.removeObserver(observer)
}
