package app.order.ui

import app.driver.ui.DefaultErrorDataFlow
import app.order.state.MapWorker
import app.order.state.RoutePoint
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.Job
import map.MapNaviPath

// The names the order screens' small actions give OrderViewModel's members. The view model's map
// worker (MapWorker) is their order helper, order navigator and navigator.

internal val OrderViewModel.orderHelper: MapWorker get() = mapWorker
internal val OrderViewModel.orderNavigator: MapWorker get() = mapWorker
internal val OrderViewModel.navigator: MapWorker get() = mapWorker

/** The order's call (onCall: order/call, the virtual number, then the dialer) under the names the call buttons use. */
internal fun OrderViewModel.performOrderAction(order: OrderBean, errorDataFlow: DefaultErrorDataFlow, onCallback: (String) -> Unit) =
    onCall(order, errorDataFlow, onCallback)
internal fun OrderViewModel.dialPhone(order: OrderBean, errorDataFlow: DefaultErrorDataFlow, onCallback: (String) -> Unit) =
    onCall(order, errorDataFlow, onCallback)
internal fun OrderViewModel.confirm(order: OrderBean, errorDataFlow: DefaultErrorDataFlow, onCallback: (String) -> Unit) =
    onCall(order, errorDataFlow, onCallback)

/** A manual entry: SelectPathAction reads it as pending (the next route is not offered again). */
internal var MapWorker.isManualEnter: Boolean
    get() = pending
    set(value) { pending = value }

/** The countdown that hides the strategies and enters navigation by itself. */
internal val MapWorker.autoEnterJob: Job? get() = countDownJob

internal fun MapWorker.updatePanelState(value: Boolean, reCalculate: Boolean) = setShowNaviStrategy(value, reCalculate)

internal fun MapWorker.enterNaviOnShowing(order: OrderBean, routePoint: RoutePoint) = onShowingCalculate(order, routePoint)

internal fun MapWorker.navigateTo(order: OrderBean, routePoint: RoutePoint) = onShowingCalculate(order, routePoint)

internal fun MapWorker.onSelect(path: MapNaviPath) = onPathSelected(path)
