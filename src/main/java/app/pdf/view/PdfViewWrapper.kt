/*
 * Attaches a PdfView's view to a ViewGroup on construction and forwards every PdfView member
 * unchanged to that delegate.
 */
package app.pdf.view

import android.view.View
import android.view.ViewGroup
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class PdfViewWrapper(
    private val delegate: app.pdf.view.listener.PdfView,
    group: ViewGroup,
    scope: CoroutineScope,
    private val errorListener: app.pdf.view.listener.ErrorListener?
) : app.pdf.view.listener.PdfView {

    override fun setZoom(zoom: Float) = delegate.setZoom(zoom)

    override val view: View
        get() = delegate.view

    override fun load(file: File) = delegate.load(file)

    override fun setSizeListener(listener: app.pdf.view.listener.SizeListener) {
        delegate.setSizeListener(listener)
    }

    override fun setQuality(quality: app.pdf.quality.Quality) = delegate.setQuality(quality)

    override fun setDispatcher(dispatcher: CoroutineDispatcher) = delegate.setDispatcher(dispatcher)

    override fun setAutoScale(autoScale: Boolean) = delegate.setAutoScale(autoScale)

    override fun close() = delegate.close()

    /**
     * Runs during construction, so the delegate's view is already in group when the wrapper is
     * returned.
     */
    init {
        // The lazy context is created but never read.
        lazy(ContextSupplier(group))
        try {
            // An IOException from attaching the view goes to errorListener when one is set and is
            // otherwise dropped; other exceptions propagate out of the constructor.
            group.addView(delegate.view)
        } catch (e: IOException) {
            errorListener?.onError(e)
        }
    }
}
