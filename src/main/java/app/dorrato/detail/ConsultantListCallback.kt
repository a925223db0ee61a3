package app.dorrato.detail

import app.consultant.model.ConsultantInfo
import app.consultant.model.ConsultantList
import com.soltalio.yflink.network.model.myconsultant.ConsultantListData

/**
 * Appends a further page of consultants to the ones already shown (the first page goes through
 * ConsultantListResponseHandler, which replaces the list).
 */
class ConsultantListCallback(private val viewModel: ConsultantListViewModel) :
    (ConsultantListData) -> Unit {

    override fun invoke(data: ConsultantListData) {
        // The list ends once the offset reaches the total the server reports.
        val total = data.total ?: 0
        val isEnd = data.total != null && viewModel.loadedCount >= total
        val consultants = mutableListOf<ConsultantInfo>()
        viewModel.consultantsLiveData.value?.consultantList?.let { consultants.addAll(it) }
        consultants.addAll(data.consultants.orEmpty().mapNotNull { ConsultantInfo(it ?: return@mapNotNull null) })

        viewModel.consultantsLiveData.setValue(
            ConsultantList(
                isFirstPage = false,
                isLastPage = isEnd,
                total = total,
                consultantList = consultants
            )
        )
    }
}
