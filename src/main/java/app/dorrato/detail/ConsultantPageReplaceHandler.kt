/*
 * Turns a page of consultant-service results into DorraToItemModel objects, dropping null entries,
 * and publishes them as a first page that replaces whatever list the view model's live data held.
 */
package app.dorrato.detail

import k.r.b.e.e.e0.dorrato.DorraToItemModel
import k.r.b.e.e.e0.dorrato.DorraToPage
import com.soltalio.yflink.network.model.dorrato.DorraToListData

internal class ConsultantPageReplaceHandler(
    val viewModel: ConsultantViewModel
) : (DorraToListData) -> Unit {

    override fun invoke(repoListResponse: DorraToListData) {
        with(viewModel) {
            // Uses the response's own count against its total, and both being null counts as last.
            // Example: count 10 with total 10 gives true; count 10 with total 25 gives false.
            val isLastPage = repoListResponse.run { count == total }
            val totalCount = repoListResponse.total ?: 0
            val consultantServices = repoListResponse.consultantServices.orEmpty()
            val dorraToList = consultantServices
                .mapNotNullTo(ArrayList<DorraToItemModel>(consultantServices.size)) {
                    it?.let { json -> DorraToItemModel(json) }
                }
            consultantListLiveData.value = DorraToPage(
                isFirstPage = true,
                isLastPage = isLastPage,
                totalCount = totalCount,
                dorraToList = dorraToList
            )
        }
    }

}
