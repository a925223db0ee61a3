package app.logging

import app.dorrato.detail.LogUploadViewModel
import app.home.AppTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipFile

/** What the app logs is written to the log file that "report error log" (AboutConnectActivity) zips for upload. */
@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    @Test
    fun loggedLinesReachTheLogTheReportScreenCollects() {
        val app = RuntimeEnvironment.getApplication()
        Log2.info("payment %s failed", "A-17")
        // the file printer writes on its own thread
        AppTestSupport.await { File(app.filesDir, "log").listFiles().orEmpty().any { it.readText().contains("A-17") } }

        val zip = LogUploadViewModel.mergeLogFiles(AtomicReference(), LogUploadViewModel(app), AtomicReference())
        val text = ZipFile(zip).use { it.getInputStream(it.entries().nextElement()).reader().readText() }
        assertTrue(text, text.contains("payment A-17 failed"))
    }
}
