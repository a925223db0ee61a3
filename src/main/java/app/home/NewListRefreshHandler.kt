/*
 * Replaces the held news with only this response's page, marked as the first page. hasMore is true
 * when count equals total, which includes the case where both are null.
 */
package app.home

import com.soltalio.yflink.network.model.home.NewListData

import app.home.model.NewsBriefItemModel
import app.news.model.NewsList

internal class NewListRefreshHandler (
        private val viewModel: HomeNewsViewModel
) :  (NewListData) -> Unit {

    override fun invoke(response: NewListData) {
        viewModel.newsResult.apply {
            val hasMore = response.count == response.total
            val totalCount = response.total ?: 0
            value = NewsList(true, hasMore, totalCount,
                    response.news.orEmpty().mapNotNull { item -> item?.let { NewsBriefItemModel(it) } })
        }
    }
}
