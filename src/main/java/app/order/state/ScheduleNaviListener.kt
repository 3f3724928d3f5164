/*
 * Navigation callbacks for a schedule. When a route calculation succeeds, it either hands control
 * to onRouteReady or resumes the map controller, depending on the current navigation state. It
 * also plays the enterHighway sound when guidance text contains two specific fragments.
 */
package app.order.state

import androidx.compose.runtime.MutableState
import app.location.NaviState
import app.lottie.LottieComposeUtils
import app.playback.MainApplication
import app.playback.SimpleAudioService
import app.playback.PlayMission.Companion as AudioResources
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import map.CalcRouteResult
import map.MapController
import java.util.Date

class ScheduleNaviListener(private val app: MainApplication,
                           private val startTime: MutableState<Date?>,
                           private val mapStatusStateFlow: StateFlow<NaviState>,
                           private val routeCalculator: MapController,
                           private val scheduleStatusFlow: StateFlow<MarkedScheduleStatus>,
                           private val scope: CoroutineScope,
                           private val onRouteReady: () -> Unit) : LottieComposeUtils() {

    override fun onDisplayChanged(result: CalcRouteResult?) {
        val routeId = result
        "onCalculateRouteFailed:$routeId"
    }

    override fun onPanelChanged(result: CalcRouteResult?) {
        val routeId = result
        "mapCalcRouteResult routeId:$routeId"
        "onCalculateRouteSuccess $mapStatusStateFlow start:" +
                "${mapStatusStateFlow.value} scheduleStatus:${scheduleStatusFlow.value.scheduleStatus}"
        "useTime:${Date().time - (startTime.value?.time ?: 0L)}ms"
        // Only the three calculating states count as waiting for a route. In those, onRouteReady
        // fires; in every other state the controller is resumed instead.
        if (listOf(NaviState.CALCULATING, NaviState.INIT_CALCULATING, NaviState.STRATEGY_CALCULATING).contains(
                mapStatusStateFlow.value)
        ) {
            onRouteReady.invoke()
        } else {
            routeCalculator.onResume()
        }
        scope.launch {
            delay(10)
            "onCalculateRouteSuccess end:${mapStatusStateFlow.value} scheduleStatus:${scheduleStatusFlow.value.scheduleStatus}"
        }
    }

    override fun onTextUpdated(s:String?) {
        // Both fragments must appear; null text is ignored because the safe call yields null, not
        // true.
        if (s?.contains("进入") == true && s.contains("高速")) {
            // The audio service comes from the application's extras, keyed by class name; the cast
            // throws if it is missing.
            val simpleAudioService = app.extras[SimpleAudioService::class.java.name] as SimpleAudioService
            simpleAudioService.play(AudioResources.enterHighway, 0)
        }
    }
}
