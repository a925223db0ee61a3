package app.pdf.view.listener

/**
 * Listener which is called when the page in view changes.
 */
interface SizeListener {
    /**
     * PdfViewWrapper passes this listener to its delegate unchanged. current is the 1-based page
     * in view, total the page count.
     */
    fun onSizeChanged(current: Int, total: Int)
}
