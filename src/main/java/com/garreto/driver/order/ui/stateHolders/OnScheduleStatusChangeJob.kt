package com.garreto.driver.order.ui.stateHolders

import app.driver.ui.DefaultErrorDataFlow
import app.playback.MainApplication
import app.playback.SimpleAudioService
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderNumBody
import com.garreto.localdatabase.order.model.ScheduleStartBody
import com.garreto.localdatabase.order.model.ScheduleStatus

/**
 * The driver marks the trip's current step for the order (bean, else enterOrder): not started →
 * start the schedule; going to the passenger → arrived at the pick-up (arrive/departure); at the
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
    holder.soundPlayer = app.extras[SimpleAudioService::class.java.name] as SimpleAudioService?
    val onStepMarked: () -> Unit = { viewModel.onStepMarked(order, onFinish) }
    when (scheduleStatus) {
        ScheduleStatus.NOT_STARTED -> holder.startScheduleChecked(
            ScheduleStartBody(arrayListOf(OrderNumBody(order.batch_num)), enterOrder.schedule_id.takeIf { it != 0L }),
            errorDataFlow,
            { scheduleId -> enterOrder.schedule_id = scheduleId },
            {
                onStepMarked()
                onScheduleStart()
            }
        )

        ScheduleStatus.GO_TAKE_PASSENGER -> {
            val result = holder.syncOrderStep(order.batch_num)
            if (result.infoSucceeded) {
                onStepMarked()
            } else {
                errorDataFlow.handleError(result)
            }
        }

        ScheduleStatus.ARRIVE_START_POINT ->
            holder.actionTakePassenger(true, onNeedAudioPermission, order, onStepMarked, errorDataFlow, { viewModel.startRecord(order) }, {})

        ScheduleStatus.PASSENGER_TOOK -> holder.actionArrive(order, errorDataFlow, onStepMarked) { viewModel.stopRecord(order) }

        ScheduleStatus.FINISHED -> onFinish(order)
    }
}
