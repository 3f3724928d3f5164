/*
 * Generic reply envelope with an error code, message and payload, all nullable.
 */
package com.garreto.localdatabase

open class BaseResponse<T> {
    var errcode: Int? = null
    var errmsg: String? = null
    var data: T? = null
}
