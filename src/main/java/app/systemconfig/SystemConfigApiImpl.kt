/*
 * Implements SystemConfigApi by forwarding each suspend call straight to the injected
 * SystemConfigDataSource, adding no caching, mapping or error handling of its own.
 */
package app.systemconfig

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.common.model.SystemConfig
import com.garreto.localdatabase.systemConfig.model.SystemConfigBean
import com.garreto.localdatabase.systemConfig.model.SystemNoticeBean
import datasource.SystemConfigDataSource

class SystemConfigApiImpl(val dataSource: SystemConfigDataSource) :
    SystemConfigApi {
    /**
     * Errors carried inside Result reach callers as the data source built them; the other two
     * calls return plain values.
     */
    override suspend fun getAllConfigs(): Result<BaseResponse<List<SystemNoticeBean>>>  = dataSource.getAllConfigs()
    override suspend fun refreshConfigs(): SystemConfig  = dataSource.refreshConfigs()
    override suspend fun getConfigByKey(key: String): BaseResponse<List<SystemConfigBean>> = dataSource.getConfigByKey(key)
}
