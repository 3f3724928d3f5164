/*
 * Retrofit endpoints for the update flow: app config looked up by key, and temporary storage
 * secrets used to initialise cloud downloads.
 */
package app.updater

import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface UpdateApi {

    /** 获取app更新的信息  */
    @GET("api/config/app")
    fun getAppConfig(
        @Query("key") key: String
    ): Call<BaseResponse<UpdateAppBean>>

    @GET("api/upload/signature")
    fun getUploadSignature(): Call<BaseResponse<TempSecrets>>

}
