package app.pdf.view.listener

/**
 * Listener which is called when the size changed.
 */
interface SizeListener {
    /**
     * PdfViewWrapper passes this listener to its delegate unchanged.
     */
    fun onSizeChanged(width: Int, height: Int)
}
