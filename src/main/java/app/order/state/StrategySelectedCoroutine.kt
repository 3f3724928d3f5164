/*
 * Marks the status STRATEGY_CALCULATING, then calls onDone immediately.
 */
package app.order.state

import app.location.NaviState

/**
 * 启动算路流
 */
internal suspend fun MapWorker.onStrategySelected(onDone:()->Unit) {

    mutableMapStatus.value = NaviState.STRATEGY_CALCULATING

    onDone()
}
