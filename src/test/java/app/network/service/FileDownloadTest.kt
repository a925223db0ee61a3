/*
 * Downloads one file from a BackendStub started per test and checks the result. The file that
 * FileDownloader.download emits first must be at the requested path and byte-identical to a direct
 * read of the same URL. No ".downloading" file may be left behind, and the last progress value
 * must be exactly 1.0.
 */
package app.network.service

import app.storage2.FileAccess
import backend.stub.BackendStub
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL
import java.util.Collections

/** A document is downloaded from the backend with progress reports and saved where the app asked. */
@RunWith(RobolectricTestRunner::class)
class FileDownloadTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = BackendStub(0).start()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun documentIsSavedWithProgressReported() {
        val url = backend.url() + "/files/sample.pdf"
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "pdf/policy.pdf")
        // The list is synchronized in case the progress callback runs on a thread other than the
        // one that reads the list afterwards.
        val progress = Collections.synchronizedList(ArrayList<Double>())

        val saved = FileDownloader.download(FileAccess(url, target.path, false), { progress.add(it) }, false, false)
            .blockingFirst()

        assertEquals(target.path, saved.path)
        assertArrayEquals(URL(url).readBytes(), saved.readBytes())
        assertFalse(File(target.path + ".downloading").exists())
        assertEquals(1.0, progress.last(), 0.0)
    }
}
