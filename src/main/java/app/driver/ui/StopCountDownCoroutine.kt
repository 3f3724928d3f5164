/*
 * Returns a coroutine block that, when run, sets the model's count to zero.
 */
package app.driver.ui

import com.garreto.driver.common.ui.CountDownViewModel
import kotlinx.coroutines.CoroutineScope

fun stopCountDownCoroutine(
    model: CountDownViewModel
): suspend CoroutineScope.() -> Unit = {
    model._count.value = 0
}
