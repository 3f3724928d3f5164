package com.garreto.mapbase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.location.MapTouchForwarder
import com.amap.api.navi.AMapNaviView
import map.MapOnTouchListener

/**
 * The navigation map of the order screen: the engine's navigation view (its onCreate called as the
 * SDK asks), its touches going to touchListener; onLoaded runs once the view is made, and the view
 * is destroyed when it leaves.
 */
@Composable
fun NaviMapView(
    modifier: Modifier,
    touchListener: MapOnTouchListener,
    onLoaded: () -> Unit,
) {
    val context = LocalContext.current
    val naviView = remember {
        AMapNaviView(context).apply {
            onCreate(null)
            map.setOnMapTouchListener(MapTouchForwarder(touchListener))
        }
    }
    DisposableEffect(naviView) {
        onLoaded()
        onDispose { naviView.onDestroy() }
    }
    AndroidView({ naviView }, modifier)
}
