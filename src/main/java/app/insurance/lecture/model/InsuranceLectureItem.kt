/*
 * Copies a lecture response into non-null fields, using an empty string for each missing text and
 * -1 when canShare is absent.
 */
package app.insurance.lecture.model

import com.soltalio.yflink.network.model.home.InsuranceLectureItemResponse

class InsuranceLectureItem(
        item: InsuranceLectureItemResponse
) {

    val image = item.image ?: ""

    val title = item.title ?: ""

    val url = item.url ?: ""

    val description = item.description ?: ""

    val webView = item.webView ?: ""

    val canShare = item.canShare ?: -1

}
