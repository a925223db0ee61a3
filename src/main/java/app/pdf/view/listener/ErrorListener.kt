package app.pdf.view.listener

/**
 * Listener which is called when an exception occurred.
 */
interface ErrorListener {
    /**
     * PdfViewWrapper passes the IOException from attaching the view here.
     */
    fun onError(ex: Exception)
}
