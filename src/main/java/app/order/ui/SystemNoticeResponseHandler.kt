/*
 * Stores the nested notice value of the first system-config entry as the notice text.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.systemConfig.model.SystemNoticeBean

/** 获取系统公告 */
internal class SystemNoticeResponseHandler(
    private val notice: MutableState<String>,
) : Function1<BaseResponse<List<SystemNoticeBean>?>, Unit> {
    override fun invoke(response: BaseResponse<List<SystemNoticeBean>?>) {
        // A null list, an empty list or a null at any step yields an empty string, which clears
        // any earlier notice.
        val configValue = response.data?.getOrNull(0)?.config_value?.notice?.value ?: ""

        notice.value = configValue
    }
}
