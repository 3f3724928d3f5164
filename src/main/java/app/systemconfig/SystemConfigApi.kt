package app.systemconfig

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.systemConfig.model.SystemConfigBean

/**
 * Remote access to system configuration entries; every call returns a list wrapped in
 * BaseResponse.
 */
interface SystemConfigApi {
    suspend fun getAllConfigs(): BaseResponse<List<SystemConfigBean>>
    /**
     * Returns a list even for a single key.
     */
    suspend fun getConfigByKey(key: String): BaseResponse<List<SystemConfigBean>>
    suspend fun refreshConfigs(): BaseResponse<List<SystemConfigBean>>
}
