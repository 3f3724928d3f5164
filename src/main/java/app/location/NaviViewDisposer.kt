package app.location

import android.content.ComponentCallbacks
import android.content.Context

import androidx.lifecycle.i_2
import androidx.lifecycle.n_2

import com.amap.api.navi.AMapNaviView

import h0.c0_2

class NaviViewDisposer(
    private val lifecycle: i_2,
    private val observer: n_2,
    private val context: Context,
    private val callbacks: ComponentCallbacks,
    private val naviView: AMapNaviView,
) : c0_2 {
    /**
     * The observer, component callbacks and both view listeners are detached before
     * naviView.onDestroy(), so nothing still points at the destroyed view.
     */
    override fun a() {
        lifecycle.c(observer)
        context.unregisterComponentCallbacks(callbacks)
        // Null clears the touch listener on the map.
        naviView.map.setOnMapTouchListener(null)
        naviView.setAMapNaviViewListener(null)
        naviView.onDestroy()
    }
}
