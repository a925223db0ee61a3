/*
 * Appends a newly loaded page to the news already held in the view model's LiveData and publishes
 * it as a page that is not the first. hasMore is true only when the view model's offset equals the
 * reported total, for example offset 30 and total 30; a null total gives false.
 */
package app.home

import com.soltalio.yflink.network.model.home.NewListData

import app.home.model.NewsBriefItemModel
import app.news.model.NewsList

internal class NewListLoadMoreHandler (
        private val viewModel: HomeNewsViewModel
) :  (NewListData) -> Unit {
    override fun invoke(response: NewListData) {
        viewModel.newsResult.apply {
            val hasMore = response.total?.let {
                viewModel.offset == it
            } ?: false
            val totalCount = response.total ?: 0
            val list = arrayListOf<NewsBriefItemModel>()
            value?.let {
                list.addAll(it.soltaLioNewsList)
            }
            // Null entries in the page are dropped rather than mapped.
            val brieflyNewList = response.news.orEmpty()
                    .mapNotNull { item -> item?.let { NewsBriefItemModel(it) } }
            list.addAll(brieflyNewList)
            value = NewsList(false, hasMore, totalCount, list)
        }
    }
}
