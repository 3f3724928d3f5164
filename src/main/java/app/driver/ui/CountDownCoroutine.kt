package app.driver.ui

import com.garreto.driver.common.ui.CountDownViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * onSuccess runs before the count is set; a value of 5 gives 5, 4, 3, 2, 1, 0 over five seconds.
 */
fun countDownCoroutine(
    model: CountDownViewModel,
    onSuccess: () -> Unit,
    value: Int
): suspend CoroutineScope.() -> Unit = {
    onSuccess()
    model._count.value = value

    // one step down per second until the count reaches zero
    while (model.count.value > 0) {
        delay(1000)
        val count = model.count.value - 1
        model._count.value = count
    }
}
