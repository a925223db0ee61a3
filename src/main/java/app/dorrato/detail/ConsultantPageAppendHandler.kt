/*
 * Takes a later page of consultant-service results, turns its non-null entries into
 * DorraToItemModel objects and appends them after the items already held in the view model's live
 * data. The merged list is then published as a page that is not the first. Whether it is the last
 * page is judged from the view model's running loadedCount, not from the response itself.
 */
package app.dorrato.detail

import k.r.b.e.e.e0.dorrato.DorraToItemModel
import k.r.b.e.e.e0.dorrato.DorraToPage
import com.soltalio.yflink.network.model.dorrato.DorraToListData

internal class ConsultantPageAppendHandler(
    val viewModel: ConsultantViewModel
) : (DorraToListData) -> Unit {

    override fun invoke(repoListResponse: DorraToListData) {
        with(viewModel) {
            // A null total leaves isLastPage false. Example: total 25 with loadedCount 25 gives
            // true, and with loadedCount 20 gives false.
            val isLastPage = repoListResponse.total?.let { loadedCount == it } ?: false
            val totalCount = repoListResponse.total ?: 0
            val dorraToList = mutableListOf<DorraToItemModel>()

            // Existing items are copied first so older entries stay ahead of new ones; with no
            // current value the list starts empty.
            consultantListLiveData.value?.dorraToList?.run {
                dorraToList.addAll(this)
            }

            val consultantServices = repoListResponse.consultantServices.orEmpty()
            consultantServices
                .mapNotNullTo(ArrayList<DorraToItemModel>(consultantServices.size)) {
                    it?.let { json -> DorraToItemModel(json) }
                }
                .run(dorraToList::addAll)

            consultantListLiveData.value = DorraToPage(
                isFirstPage = false,
                isLastPage = isLastPage,
                totalCount = totalCount,
                dorraToList = dorraToList
            )
        }
    }

}
