package app.consultant.detail

import com.soltalio.yflink.network.model.dorrato.DorraToDetailData

/**
 * pdfUrl is empty when content or its pdfUrl is null.
 */
class PdfDocument(data: DorraToDetailData) {
    /**
     * PDF链接
     */
    val pdfUrl: String

    init {
        // The service status is read but not kept
        data.serviceStatus?.toInt()
        pdfUrl = data.content?.pdfUrl ?: ""
    }
}
