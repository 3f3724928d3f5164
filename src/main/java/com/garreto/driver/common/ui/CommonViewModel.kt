package com.garreto.driver.common.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.systemConfig.model.SystemNoticeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.systemconfig.SystemConfigApi
import com.garreto.driver.main.Application
import network.NetworkModule

class CommonViewModel(
    val commonRepository: SystemConfigApi
) : ViewModel() {
    /** What viewModel() creates on the screens: wired by hand over the app's login client. */
    constructor() : this(NetworkModule.provideSystemConfigApi(Application.mContext))
    
    suspend fun getSystemNotice(): Result<BaseResponse<List<SystemNoticeBean>>> {
        // If getAllConfigs throws, result stays unset and reading it after join throws.
        lateinit var result: Result<BaseResponse<List<SystemNoticeBean>>>
        // The request runs on the IO dispatcher; the caller waits for it to finish
        val job = viewModelScope.launch(Dispatchers.IO) {
            result = commonRepository.getAllConfigs()
        }
        job.join()
        return result
    }
}
