/*
 * Each bind launches a render in the given scope, then sizes the image view to the bitmap's aspect
 * ratio at the view's width. Each holder keeps one job at a time.
 */
package app.pdf.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pdf.quality.Quality
import com.artifex.mupdflib.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.io.File

class PdfPageAdapter(
    file: File,
    quality: Quality,
    dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope
) : BasePdfAdapter<PageViewHolder>(file, quality, dispatcher) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pdf_page, parent, false)
        return PageViewHolder(view, scope, this::renderPage)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // A recycled holder may still be rendering its previous page, and cancelling keeps that
        // result off the new position.
        holder.job?.cancel()
        holder.job = holder.scope.launch {
            val result = holder.renderBlock(position)
            // Throws if this bind was cancelled while rendering, so its bitmap is dropped here.
            ensureActive()
            result.onSuccess { bitmap ->
                val show = Runnable {
                    holder.imageView.layoutParams.apply {
                        // Height follows the bitmap's aspect ratio: a 1080x1400 bitmap in a
                        // 540-wide view gives 700.
                        height = (bitmap.height.toDouble() * holder.imageView.width / bitmap.width).toInt()
                    }
                    holder.imageView.setImageBitmap(bitmap)
                }
                // A render that ends before the bind returns comes back before a new page is laid
                // out (width 0), so that page is sized after its layout.
                if (holder.imageView.width > 0) show.run() else holder.imageView.post(show)
            }
        }
    }

}
