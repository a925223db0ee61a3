/*
 * Holds one page of news items; totalCount is accepted but not stored.
 */
package app.news.model

import app.home.model.NewsBriefItemModel

class NewsList(
        val isFirstPage: Boolean,
        val hasMore: Boolean,
        totalCount: Int,
        val soltaLioNewsList: List<NewsBriefItemModel>
)
