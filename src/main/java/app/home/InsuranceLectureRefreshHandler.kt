/*
 * Replaces the lecture list with the first page, marked ended when that page already holds every
 * item.
 */
package app.home

import app.insurance.lecture.model.InsuranceLectureItem
import app.insurance.lecture.model.InsuranceLectureList
import com.soltalio.yflink.network.model.home.InsuranceLectureResponse

class InsuranceLectureRefreshHandler(
    private val vm: InsuranceLectureViewModel,
) : Function1<InsuranceLectureResponse, Unit> {
    override fun invoke(body: InsuranceLectureResponse) {
        // If count and total are both null, they compare equal and the list is marked ended; a
        // null total is stored as 0.
        vm.lectureLiveData.value = InsuranceLectureList(true, body.count == body.total, body.total ?: 0,
            body.articles.orEmpty().mapNotNull { dto -> dto?.let { InsuranceLectureItem(it) } })
    }
}
