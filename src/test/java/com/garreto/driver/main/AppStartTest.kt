/*
 * Checks that starting the application leaves its services registered in MainApplication.services
 * under the keys their users look them up by, mostly the service class's full name, and that
 * WxManager holds an API and a receiver.
 */
package com.garreto.driver.main

import androidx.test.core.app.ApplicationProvider
import app.cloud.CloudStorage
import app.playback.MainApplication
import app.playback.SimpleAudioService
import com.garreto.common.CrashService
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.PushService
import statistic.StatisticService
import wechat.WxManager

/** The app's start registers its services under the names their users look them up by. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startRegistersTheServices() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        assertTrue(app.services[PushService::class.java.name] is PushService)
        assertTrue(app.services[StatisticService::class.java.name] is StatisticService)
        // The map controller is looked up by its name as a string and checked only for presence,
        // not for its type.
        assertNotNull(app.services["map.MapController"])
        assertTrue(app.services[CloudStorage::class.java.name] is CloudStorage)
        assertTrue(app.services[CrashService::class.java.name] is CrashService)
        assertTrue(app.services[SimpleAudioService::class.java.name] is SimpleAudioService)
        assertNotNull(WxManager.instance.value.api)
        assertNotNull(WxManager.instance.value.receiver)
    }
}
