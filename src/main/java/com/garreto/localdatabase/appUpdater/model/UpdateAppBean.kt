/*
 * Room row and Serializable record for one app update offer: its version, download details, and
 * flags for how the update is shown and fetched. version_code is the primary key, and the DAO
 * inserts with REPLACE, so storing an offer with an existing code overwrites the old row. The
 * field from records whether the offer came from the server (1) or was supplied locally (0).
 */
package com.garreto.localdatabase.appUpdater.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * 软件版本更新消息实体类
 */
@Entity
@Suppress("unused")
class UpdateAppBean : Serializable {
    //软甲编译的版本
    @PrimaryKey
    var version_code = 0

    //版本名称，用户可见
    var version_name = ""

    //下载地址
    var url = ""

    //代号信息
    var log = "新版本发布啦，更多功能优化\n赶快来体验吧"

    //提示
    var title = ""

    //apk大小
    var size = ""

    //apk md5
    var md5 = ""

    //扩展信息
    var extras = ""

    /**
     * Stays null until a path is set, since it has no default.
     */
    var targetPath: String? = null

    //是否强制更新
    var isConstraint = false

    //仅在Wifi更新
    var isOnlyWifi = false

    //是否静默下载
    var isSilence = false

    //忽略版本选项
    var showIgnoreVersion = false

    //隐藏进度框
    var hideProgress = false

    var dismissNotificationProgress = false

    //是否有新版本
    var newVersionAvailable = false

    //更新消息来源
    var from = FROM_REMOTE

    companion object {
        private const val serialVersionUID = 1L

        /**
         * 服务器更新信息
         */
        const val FROM_REMOTE = 1

        /**
         * 外部指定的更新信息
         */
        const val FROM_LOCAL = 0
    }
}
