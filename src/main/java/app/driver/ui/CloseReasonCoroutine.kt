/*
 * Builds a coroutine block that fetches config entries for the given key from the model's
 * repository and passes the whole response to the callback.
 */
package app.driver.ui

import com.garreto.driver.common.ui.CommonViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.systemConfig.model.SystemConfigBean
import kotlinx.coroutines.CoroutineScope

fun closeReasonCoroutine(
    model: CommonViewModel,
    key: String,
    callback: (BaseResponse<List<SystemConfigBean>>) -> Unit
): suspend CoroutineScope.() -> Unit = {
    val result = model.commonRepository.getConfigByKey(key)
    callback(result)
}
