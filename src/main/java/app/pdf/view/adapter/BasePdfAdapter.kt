/*
 * Adapts a PDF file to RecyclerView pages through one PdfPageRenderer. The item count comes from
 * the renderer and not from the submitted list, and subclasses render a page index through
 * renderPage. Call close when finished, which closes the renderer.
 */
package app.pdf.view.adapter

import android.graphics.Bitmap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.pdf.quality.Quality
import app.pdf.renderer.PdfPageRenderer
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File

/**
 * Base pdf page adapter.
 *
 * @param pdfFile pdf file
 * @param quality page image quality
 * @param dispatcher coroutine dispatcher for rendering bitmaps
 *
 */
abstract class BasePdfAdapter<T : BaseViewHolder>(
    pdfFile: File,
    quality: Quality,
    dispatcher: CoroutineDispatcher
) : ListAdapter<Bitmap, T>(PageDiffCallback()) {

    internal val document = PdfPageRenderer(pdfFile, quality, dispatcher)

    override fun getItemCount() = document.pageCount

    suspend fun renderPage(index: Int) = document.render(index)

    fun close() = document.close()

    /**
     * Bitmaps match only by reference, so any new bitmap instance counts as a changed item.
     */
    class PageDiffCallback : DiffUtil.ItemCallback<Bitmap>() {
        override fun areItemsTheSame(oldItem: Bitmap, newItem: Bitmap) = oldItem === newItem
        override fun areContentsTheSame(oldItem: Bitmap, newItem: Bitmap) = oldItem === newItem
    }

}
