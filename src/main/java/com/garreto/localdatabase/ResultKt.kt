/*
 * Decides whether a Result counts as success and passes successful envelopes to a callback.
 * infoSucceeded needs a non-null Success, and for a BaseResponse also an errcode that is null or
 * at most zero. For example, errcode 0 passes and errcode 1 fails.
 */
@file:JvmName("ResultKt")

package com.garreto.localdatabase

// 是否成功了
val Result<*>.succeeded: Boolean get() = this is Result.Success<*> && data != null

//验证接口返回信息是否成功了
//1.网络成功
//2.有返回
//3.返回格式说明成功
val Result<*>.infoSucceeded: Boolean get() = this is Result.Success<*> && data != null && (data is BaseResponse<*> && ( (data as BaseResponse<*>).errcode == null || (data as BaseResponse<*>).errcode!! <= 0) ||  data !is BaseResponse<*>)

// 成功时把返回交给 call，否则不做处理
fun <T> handleResult(result: Result<BaseResponse<T>>, call: (BaseResponse<T>) -> Unit) {
    if (result.infoSucceeded) {
        call((result as Result.Success<BaseResponse<T>>).data)
    }
}
