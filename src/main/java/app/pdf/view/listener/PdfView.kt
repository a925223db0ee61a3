package app.pdf.view.listener

import android.view.View
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher

/**
 * PdfViewWrapper implements this by forwarding every member, so any new member must also be
 * forwarded there.
 */
interface PdfView {
    /**
     * Sets a value to configure the zoom.
     */
    fun setZoom(zoom: Float)

    /**
     * Load a PDF.
     */
    fun load(file: File)

    /**
     * Sets a [SizeListener]
     */
    fun setSizeListener(listener: app.pdf.view.listener.SizeListener)

    /**
     * Sets the [app.pdf.quality.Quality] to your needs.
     */
    fun setQuality(quality: app.pdf.quality.Quality)

    /**
     * Sets the coroutine dispatcher.
     */
    fun setDispatcher(dispatcher: CoroutineDispatcher)

    /**
     * Enables/disables automatic scaling.
     */
    fun setAutoScale(autoScale: Boolean)

    /**
     * Closes the loaded PDF.
     */
    fun close()

    /**
     * The PDF view.
     */
    val view: View
}
