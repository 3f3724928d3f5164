/*
 * Each start call launches one coroutine in the given scope that waits, then advances a shared
 * counter state; it does not repeat by itself.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 通知文字效果控制
 * 计数为偶数时等待 4 秒，否则等待 2 秒，然后计数加一
 */
class NoticeTextEffect(
    private val scope: CoroutineScope,
    private val countState: MutableState<Int>
) {
    fun start() {
        scope.launch {
            val currentCount = countState.value
            val delayTime = if (currentCount % 2 == 0) 4000L else 2000L
            delay(delayTime)
            // The state is re-read after the delay, so count 2 waits 4000 ms, then becomes 3.
            countState.value = countState.value + 1
        }
    }
}
