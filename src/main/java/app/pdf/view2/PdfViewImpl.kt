/*
 * Wraps a ZoomRecyclerView as a PdfView. Quality and dispatcher are only stored, and load reads
 * them when it builds a new PdfPageAdapter, so set them before load. A scroll listener sends the
 * size listener the first visible page (one-based) and the page count each time that page changes.
 */
package app.pdf.view2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pdf.quality.Quality
import app.pdf.view.adapter.PdfPageAdapter
import app.pdf.view.listener.PdfView
import app.pdf.view.listener.SizeListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.io.File

/**
 * Default pdf view implementation.
 *
 * @param context context used to create the view
 * @param scope coroutine scope for rendering bitmaps
 *
 */
class PdfViewImpl(context: Context, private val scope: CoroutineScope) : PdfView {

    private val zoomView = ZoomRecyclerView(context)

    private var quality = Quality.QUALITY_1080
    private var dispatcher: CoroutineDispatcher = Dispatchers.Default
    private var pageListener: SizeListener? = null
    /**
     * Starts at -1, which equals RecyclerView.NO_POSITION, so the first real page seen after a
     * load is reported.
     */
    private var lastPage = -1

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val page = linearLayoutManager.findFirstVisibleItemPosition()
            if (page != lastPage && page != RecyclerView.NO_POSITION) {
                lastPage = page
                // Page 0 is reported as 1, and with no adapter the total is 0.
                pageListener?.onSizeChanged(page + 1, recyclerView.adapter?.itemCount ?: 0)
            }
        }
    }

    override fun load(file: File) {
        file.deleteOnExit()
        lastPage = -1
        zoomView.adapter = PdfPageAdapter(file, quality, dispatcher, scope)
    }

    override val view: View
        get() = zoomView

    override fun setAutoScale(autoScale: Boolean) {
        zoomView.zoomEnabled = autoScale
        // Page reporting starts only after setAutoScale has been called, because the listener is
        // attached here.
        zoomView.addOnScrollListener(scrollListener)
    }

    override fun setZoom(zoom: Float) {
        zoomView.maxZoom = zoom
    }

    override fun setQuality(quality: Quality) {
        this.quality = quality
    }

    override fun setSizeListener(listener: SizeListener) {
        pageListener = listener
    }

    override fun setDispatcher(dispatcher: CoroutineDispatcher) {
        this.dispatcher = dispatcher
    }

    /**
     * Closes the current adapter's renderer, and does nothing if no PdfPageAdapter is set.
     */
    override fun close() {
        (zoomView.adapter as? PdfPageAdapter)?.close()
    }

}
