/*
 * Tears down a navigation map view when a Compose DisposableEffect leaves. It removes the
 * lifecycle observer and the component callbacks, clears the view's touch and view listeners, and
 * then destroys the view. The view is destroyed last.
 */
package app.location

import android.content.ComponentCallbacks
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import com.amap.api.navi.AMapNaviView

import androidx.compose.runtime.DisposableEffectResult

class NaviViewDisposer(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver,
    private val context: Context,
    private val callbacks: ComponentCallbacks,
    private val naviView: AMapNaviView,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
        context.unregisterComponentCallbacks(callbacks)
        naviView.map.setOnMapTouchListener(null)
        naviView.setAMapNaviViewListener(null)
        naviView.onDestroy()
    }
}
