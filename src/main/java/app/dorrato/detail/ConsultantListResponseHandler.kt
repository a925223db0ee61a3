/*
 * Turns a consultant list response into a ConsultantList and replaces the view model's
 * consultantsLiveData value with it, always marked as the first page.
 */
package app.dorrato.detail

import app.consultant.model.ConsultantInfo
import app.consultant.model.ConsultantList
import com.soltalio.yflink.network.model.myconsultant.ConsultantListData

class ConsultantListResponseHandler(private val viewModel: ConsultantListViewModel) :
    (ConsultantListData) -> Unit {

    override fun invoke(data: ConsultantListData) {
        // The nullable count and total are compared directly, so two nulls count as the end, but a
        // null total with a non-null count does not.
        val isEnd = data.count == data.total
        val total = data.total ?: 0
        val consultants = data.consultants.orEmpty().mapNotNull { ConsultantInfo(it ?: return@mapNotNull null) }

        viewModel.consultantsLiveData.setValue(
            ConsultantList(
                isFirstPage = true,
                isLastPage = isEnd,
                total = total,
                consultantList = consultants
            )
        )
    }

}
