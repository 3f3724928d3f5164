package datasource

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.common.model.DRIVER_SYSTEM_CONFIG
import com.garreto.localdatabase.common.model.SystemConfig
import com.garreto.localdatabase.systemConfig.model.SystemConfigBean
import com.garreto.localdatabase.systemConfig.model.SystemNoticeBean
import network.ApiClient
import network.resultOf
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * System configuration from the backend: the notices (all), one key's entries (e.g. the cancel
 * reasons), and the driver system config (the service phone).
 */
class SystemConfigDataSource(private val client: ApiClient) {

    suspend fun getAllConfigs(): Result<BaseResponse<List<SystemNoticeBean>>> =
        resultOf(client.create(SystemConfigService::class.java).getAllConfigs())

    suspend fun getConfigByKey(key: String): BaseResponse<List<SystemConfigBean>> =
        client.create(SystemConfigService::class.java).getConfigByKey(key)

    /**
     * The first driver_system_config entry; one without a value when there is none, so the caller
     * falls back to its default phone.
     */
    suspend fun refreshConfigs(): SystemConfig =
        client.create(SystemConfigService::class.java).getSystemConfig(DRIVER_SYSTEM_CONFIG).data?.firstOrNull()
            ?: SystemConfig(null)

    interface SystemConfigService {
        // 全部公告配置
        @GET("api/driver/config/all")
        fun getAllConfigs(): Call<BaseResponse<List<SystemNoticeBean>>>

        // 按 key 读取配置
        @GET("api/driver/config")
        suspend fun getConfigByKey(@Query("key") key: String): BaseResponse<List<SystemConfigBean>>

        @GET("api/driver/config")
        suspend fun getSystemConfig(@Query("key") key: String): BaseResponse<List<SystemConfig>>
    }
}
