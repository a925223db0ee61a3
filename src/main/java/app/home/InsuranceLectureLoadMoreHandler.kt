/*
 * Appends the next page of lectures to the list in lectureLiveData and marks the end once the
 * offset reaches the total.
 */
package app.home

import app.insurance.lecture.model.InsuranceLectureItem
import app.insurance.lecture.model.InsuranceLectureList
import com.soltalio.yflink.network.model.home.InsuranceLectureResponse

class InsuranceLectureLoadMoreHandler(
    private val vm: InsuranceLectureViewModel,
) : Function1<InsuranceLectureResponse, Unit> {
    override fun invoke(body: InsuranceLectureResponse) {
        // When this is fetchInsuranceLectures' block, pageOffset already includes this page: with
        // total 25 and offset 20, a count of 5 gives 25, so isEnd is true. A null total never
        // matches.
        val isEnd = vm.pageOffset == body.total
        val combined = mutableListOf<InsuranceLectureItem>().apply {
            vm.lectureLiveData.value?.insuranceLectureItemList?.let { addAll(it) }
            addAll(body.articles.orEmpty().mapNotNull { dto -> dto?.let { InsuranceLectureItem(it) } })
        }
        vm.lectureLiveData.value = InsuranceLectureList(false, isEnd, body.total ?: 0, combined)
    }
}
