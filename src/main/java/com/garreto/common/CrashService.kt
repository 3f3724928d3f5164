package com.garreto.common

import android.content.Context
import app.playback.MessageBridge
import com.tencent.bugly.crashreport.CrashReport

/**
 * The app's crash service (also named common.CrashService), over Bugly. release starts crash
 * reporting for a release build at the app's start; the others add who and which device to the
 * reports.
 */
class CrashService : MessageBridge {

    override fun release(context: Context) {
        CrashReport.initCrashReport(context, BUGLY_APP_ID, false)
    }

    /** The data goes with every later report. */
    override fun initialize(context: Context, data: String) {
        CrashReport.putUserData(context, "data", data)
    }

    /** data is "androidID=<id>": the device id that the reports carry. */
    override fun configure(context: Context, data: String) {
        CrashReport.setDeviceId(context, data.substringAfter("="))
    }

    /** data is the user (the phone number or user name). */
    override fun report(data: String) {
        CrashReport.setUserId(data)
    }

    fun hasCrashLog(context: Context): Boolean = CrashReport.isLastSessionCrash()

    companion object {
        const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
    }
}
