/*
 * Exercises CosStorage through the CloudStorage interface under Robolectric. setUp points the
 * "cos.stub.dir" property at a new folder and hands the service temporary secrets valid for 30
 * minutes. Each test then blocks on a CountDownLatch until the asynchronous callback arrives.
 */
package app.cloud

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.garreto.cosbase.Credentials
import com.garreto.cosbase.TempSecrets
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CosStorageTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val storage: CloudStorage = CosStorage()

    @Before
    fun setUp() {
        // TemporaryFolder is recreated for each test, so files uploaded in one test are never seen
        // by the next.
        System.setProperty("cos.stub.dir", tmp.newFolder("cos").path)
        // Seconds since the epoch; the expiry now + 1800 lies 30 minutes ahead.
        val now = System.currentTimeMillis() / 1000
        storage.initService(context) { TempSecrets(now, now + 1800, Credentials("id", "key", "token")) }
    }

    private fun download(key: String, dir: File, name: String): File {
        val done = CountDownLatch(1)
        // Only onSuccess is passed, so a failed download shows up as the latch timing out.
        storage.download(context, key, dir.path, name, onSuccess = { done.countDown() })
        // await returns false after 10 seconds, failing the assertion instead of hanging the run.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return File(dir, name)
    }

    // The privacy agreement is downloaded into the app's files for the PDF viewer.
    @Test
    fun downloadsPrivacyPdf() {
        val file = download("privacy.pdf", File(context.filesDir, "privacy"), "privacy.pdf")
        // copyOf(4) pads a shorter file with zero bytes, so a truncated download fails the
        // comparison rather than throwing.
        assertEquals("%PDF", file.readBytes().copyOf(4).toString(Charsets.US_ASCII))
    }

    // Trip audio is uploaded; its access URL comes back and the stored bytes with it.
    @Test
    fun uploadedAudioComesBack() {
        val audio = tmp.newFile("trip.aac").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val done = CountDownLatch(1)
        var url = ""
        // url is written before countDown, and the latch's await makes that write visible to the
        // test thread.
        storage.upload2(context, "voices/trip-1.aac", audio.path) { url = it; done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals("voices-YOUR_APPID.cos.ap-shanghai.myqcloud.com/voices/trip-1.aac", url)
        // The download goes into a separate folder, so the comparison reads the fetched copy, not
        // the source file.
        assertArrayEquals(audio.readBytes(), download("voices/trip-1.aac", tmp.newFolder("back"), "trip.aac").readBytes())
    }
}
