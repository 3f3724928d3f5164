/*
 * Holds the home screen's padding, view model and callbacks as fields and, when invoked, forwards
 * all of them unchanged to HomeScreen.
 */
package app.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleListBean
import app.driver.ui.SavedStateViewModel

class HomeScreenContent(
  val paddingValues: PaddingValues,
  val onBack: Function0<Unit>,
  val uiState: SavedStateViewModel,
  val onOrderSelected: Function1<OrderBean, Unit>,
  val onPairAction: Function2<String, String, Unit>,
  val onRefresh: Function0<Unit>,
  val onScheduleSelected: Function2<ScheduleListBean, Boolean, Unit>
) {
    @Composable
    operator fun invoke() {
        // Each field is first copied into a local. HomeScreen is then called with positional
        // arguments, so this order must match its parameter order.
        val paddingValues0: PaddingValues = paddingValues
        val onBack0: Function0<Unit> = onBack
        val uiState0:SavedStateViewModel = uiState
        val onOrderSelected0: Function1<OrderBean, Unit> = onOrderSelected
        val onPairAction0: Function2<String, String, Unit> = onPairAction
        val onRefresh0: Function0<Unit> = onRefresh
        val onScheduleSelected0: Function2<ScheduleListBean, Boolean, Unit> = onScheduleSelected
        // Two callbacks share the type Function0<Unit> (onBack and onRefresh), and so do other
        // same-typed pairs. Swapping their positions would still compile but would wire the wrong
        // action.
        HomeScreen(
            paddingValues0,
            onBack0,
            uiState0,
            onOrderSelected0,
            onPairAction0,
            onRefresh0,
            onScheduleSelected0
        )
    }
}
