/*
 * Returns a coroutine block that refreshes configs through the model's repository, then hands the
 * result to the callback in a new coroutine on viewModelScope, which runs on the main dispatcher.
 */
package app.driver.ui

import androidx.lifecycle.viewModelScope
import com.garreto.driver.common.ui.CommonViewModel
import com.garreto.localdatabase.common.model.SystemConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun systemConfigCoroutine(
    model: CommonViewModel,
    callback: (SystemConfig) -> Unit
): suspend CoroutineScope.() -> Unit = {
    val config = model.commonRepository.refreshConfigs()

    model.viewModelScope.launch {
        callback(config)
    }
}
