/*
 * Composable effects that look up the StatisticService from the application's extras and report
 * page visits to it. The application context must be the app's MainApplication class, or the cast
 * fails.
 */
package app.driver.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.playback.MainApplication as BaseApplication
import statistic.StatisticService

/**
 * 页面访问事件
 */
@Composable
fun PageStatisticEffect(pageName: String) {
    val app = LocalContext.current.applicationContext as BaseApplication
    // The service is found under its class name as the key.
    val service =
        app.extras.get(StatisticService::class.java.name) as StatisticService
    // Returns a no-op disposable, so nothing is reported when the effect leaves the composition.
    DisposableEffect(service) { NoopDisposable() }
}

/**
 * 页面进入事件
 */
@Composable
fun DefaultStatisticStartEffect(pageName: String) {
    val app = LocalContext.current.applicationContext as BaseApplication
    val service = app.extras.get(StatisticService::class.java.name) as StatisticService
    // Keyed on the service only, so startPage runs on entry and does not run again when pageName
    // changes.
    LaunchedEffect(service) {
        service.startPage(pageName)
    }
}
