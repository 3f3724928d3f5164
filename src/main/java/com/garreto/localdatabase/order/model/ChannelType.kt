/*
 * Channel category codes: 0 for the public pool and 1 for private.
 */
package com.garreto.localdatabase.order.model

/**
 * 对应渠道分类数据
 * 渠道分类,0-公海，1-私有
 * */
object ChannelType {
    const val seas = 0
    const val private = 1
}
