package app.systemconfig

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.common.model.SystemConfig
import com.garreto.localdatabase.systemConfig.model.SystemConfigBean
import com.garreto.localdatabase.systemConfig.model.SystemNoticeBean

/**
 * Remote access to system configuration entries: the notices (as a Result), one key's entries,
 * and the driver system config (service phone).
 */
interface SystemConfigApi {
    suspend fun getAllConfigs(): Result<BaseResponse<List<SystemNoticeBean>>>
    /**
     * Returns a list even for a single key.
     */
    suspend fun getConfigByKey(key: String): BaseResponse<List<SystemConfigBean>>
    suspend fun refreshConfigs(): SystemConfig
}
