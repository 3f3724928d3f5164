package com.garreto.driver.common.ui

import androidx.lifecycle.ViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.systemConfig.model.SystemNoticeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.systemconfig.SystemConfigApi
import com.garreto.driver.main.Application
import network.NetworkModule

class CommonViewModel(
    val commonRepository: SystemConfigApi
) : ViewModel() {
    /** What viewModel() creates on the screens: wired by hand over the app's login client. */
    constructor() : this(NetworkModule.provideSystemConfigApi(Application.mContext))
    
    suspend fun getSystemNotice(): Result<BaseResponse<List<SystemNoticeBean>>> {
        // If getAllConfigs throws, the failure reaches the caller.
        // The request runs on the IO dispatcher; the caller waits for it to finish
        return withContext(Dispatchers.IO) {
            commonRepository.getAllConfigs()
        }
    }
}
