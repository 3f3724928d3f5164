package com.garreto.driver.order.ui.stateHolders

import app.driver.ui.DefaultErrorDataFlow
import app.order.state.ArriveEarlyAction
import app.order.state.ScheduleStatusHideAction
import app.order.state.TakePassengerEarlyJob
import app.order.state.scheduleStatusChangeCoroutine
import app.order.state.scheduleStatusResultCoroutine
import app.playback.MainApplication
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStatus
import java.util.Date

/**
 * The driver marks the trip's current step for the order (bean, else enterOrder): not started →
 * start the schedule after the conflict check; going to the passenger → arrived at the pick-up (arrive/departure); at the
 * pick-up → passenger aboard (gotPassenger); aboard → arrived (arrive, then driverPay for a private
 * charter). Aboard, the trip's audio is recorded until the arrival. A marked step leaves the schedule's queue and the next one becomes the trip's status;
 * with none left the trip is finished and onFinish gets the order.
 */
@Suppress("FunctionName")
suspend fun OnScheduleStatusChangeJob(
    scheduleStatus: ScheduleStatus,
    viewModel: OrderViewModel,
    app: MainApplication,
    bean: OrderBean?,
    errorDataFlow: DefaultErrorDataFlow,
    enterOrder: OrderBean,
    onNeedAudioPermission: () -> Boolean,
    onScheduleStart: () -> Unit,
    onFinish: (OrderBean) -> Unit
) {
    val holder = viewModel.scheduleStatusHolder
    val order = bean ?: enterOrder
    val onStepMarked: () -> Unit = { viewModel.onStepMarked(order, onFinish) }
    when (scheduleStatus) {
        // The conflict check first: an unfinished schedule elsewhere plays its prompt and shows
        // the dialog instead of starting this one.
        ScheduleStatus.NOT_STARTED -> scheduleStatusChangeCoroutine(
            holder, enterOrder, order, errorDataFlow, Date(),
            { scheduleId -> enterOrder.schedule_id = scheduleId },
            {
                onStepMarked()
                onScheduleStart()
            }
        )

        // Arrived at the pick-up (arrive/departure), its prompt, the step marked.
        ScheduleStatus.GO_TAKE_PASSENGER -> scheduleStatusResultCoroutine(
            holder, order, onStepMarked, errorDataFlow, Date()
        )

        // Passenger aboard and arrival are sent only within reach of the pick-up and the drop-off.
        ScheduleStatus.ARRIVE_START_POINT -> TakePassengerEarlyJob(
            viewModel, app, order, onNeedAudioPermission, errorDataFlow, order, onFinish, { viewModel.startRecord(order) }, ScheduleStatusHideAction(holder, Date())
        ).run()

        ScheduleStatus.PASSENGER_TOOK -> ArriveEarlyAction(
            viewModel, app, order, errorDataFlow, { viewModel.onStepMarked(it, onFinish); viewModel.stopRecord(order) }, ScheduleStatusHideAction(holder, Date())
        )()

        ScheduleStatus.FINISHED -> onFinish(order)
    }
}
