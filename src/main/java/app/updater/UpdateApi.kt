package app.updater

import com.garreto.cosbase.TempSecrets
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.appUpdater.model.UpdateAppBean
import oa.b_2
import qa.f_2
import qa.t_2

interface UpdateApi {

    /** 获取app更新的信息  */
    @f_2("api/config/app")
    fun getAppConfig(
        @t_2("key") key: String
    ): b_2<BaseResponse<UpdateAppBean>>

    @f_2("api/upload/signature")
    fun getUploadSignature(): b_2<BaseResponse<TempSecrets>>

}
