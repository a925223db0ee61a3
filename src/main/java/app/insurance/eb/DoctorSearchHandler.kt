/*
 * Appends one page of doctor search results to the list already held in doctorListData. It
 * publishes the merged list as a page that is not the first.
 */
package app.insurance.eb

import com.soltalio.yflink.network.model.policy.EbSearchDoctorData

import app.policy.medical.DoctorSearchItem
import app.policy.medical.MedicalQueryList

class DoctorSearchHandler(
    private val viewModel: DoctorSearchViewModel
) : (EbSearchDoctorData) -> Unit {
    override fun invoke(data: EbSearchDoctorData) {

        // count is this page's size alone, so 4 doctors make isLastPage true and 10 keep paging
        // open. A null doctors list counts as 0 and adds nothing.
        val count = data.doctors?.size?: 0
        val total = data.total ?: 0
        val liveData = viewModel.doctorListData
        val list = ArrayList<DoctorSearchItem>()
        liveData.value?.let { block ->
            block.ebMedicalQueryListModels.let { list.addAll(it) }
        }
        data.doctors.orEmpty().mapNotNull { item -> item?.let { DoctorSearchItem(it) } }.also(list::addAll)
        liveData.setValue(
            MedicalQueryList(
                isFirstPage = false,
                isLastPage = count < 10,
                totalCount = total,
                ebMedicalQueryListModels = list
            )
        )
    }
}
