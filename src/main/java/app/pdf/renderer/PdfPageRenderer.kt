/*
 * Renders PDF pages to bitmaps from a file opened read-only at construction. render switches to
 * the given dispatcher, fetches or creates the page's Deferred in a mutex-guarded cache, awaits it
 * and then removes that entry. Since coroutineScope returns only after its async child finishes,
 * each page is drawn while the mutex is held, so renders run one at a time and close waits for a
 * render in progress.
 */
package app.pdf.renderer

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import app.pdf.quality.Quality
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class PdfPageRenderer(
    file: File,
    private val quality: Quality,
    private val dispatcher: CoroutineDispatcher
) {

    private val bitmapCache = mutableMapOf<Int, Deferred<Result<Bitmap>>>()

    private val mutex = Mutex()

    private val pdfRenderer =
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
    val pageCount by lazy { pdfRenderer.pageCount }

    suspend fun render(pageNumber: Int): Result<Bitmap> = withContext(dispatcher) {
        val deferred = getBitmapAsync(pageNumber)
        val bitmap = deferred.await()
        mutex.withLock {
            bitmapCache.remove(pageNumber)
        }
        bitmap
    }

    private suspend fun getBitmapAsync(pageNumber: Int) =
        mutex.withLock {
            bitmapCache[pageNumber] ?: coroutineScope {
                async {
                    // Errors from opening or drawing the page become a failed Result and are
                    // logged instead of thrown.
                    runCatching { openAndRenderPage(pageNumber) }
                        .onFailure { Log.e("PdfPageRenderer", "Page #$pageNumber render has failed", it) }
                }
            }.also { bitmapCache[pageNumber] = it }
        }

    // Closes the renderer and its file once no page is rendering; later renders fail.
    fun close() = runBlocking { mutex.withLock { pdfRenderer.close() } }

    /**
     * Width is quality.value and height keeps the page's aspect ratio by integer division: 1000 on
     * a 612x792 page gives 1000*792/612 = 1294.
     */
    private fun openAndRenderPage(pageNumber: Int): Bitmap {
        pdfRenderer.openPage(pageNumber).use { page ->
            val bitmap = Bitmap.createBitmap(
                quality.value,
                quality.value * page.height / page.width,
                Bitmap.Config.ARGB_8888
            )
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            return bitmap
        }
    }
}
