/*
 * Opens the phone dialer with a service number read from the system config, and classifies
 * response error codes. DefaultResultHandler uses the code list to route responses.
 */
package app.driver.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.garreto.driver.common.ui.CommonViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.common.model.SystemConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CommonUiUtils {
    fun dialService(commonViewModel: CommonViewModel, context: Context) {

        // The config lookup runs in the view model's scope on the IO dispatcher, so the dial is
        // dropped if that scope is cancelled first.
        commonViewModel.viewModelScope.launch(Dispatchers.IO) {
            systemConfigCoroutine(commonViewModel, callback = { config: SystemConfig? ->
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:${
                    config?.config_value?.service_mobile
                    ?: "4000000000"
                }")
                context.startActivity(intent)
            }).invoke(this)
        }
    }

    // 需要单独处理的错误码
    fun getErrorCodes():Array<Int?> {
        // A new array is built on each call. Callers test membership with `in`, so a null errcode
        // never matches.
        return arrayOf(
            400103,
            403501,
            400758,
            401421,
            401407,
            400761
        )
    }

    /***
     * 错误码为 403501 时返回 true
     */
    fun isForbiddenResponse(response: BaseResponse<*>?) :Boolean {
        // A null response gives a null errcode, which falls to the false branch.
        return when(response?.errcode) {
            403501 ->
                true
            else -> false
        }
    }
}
