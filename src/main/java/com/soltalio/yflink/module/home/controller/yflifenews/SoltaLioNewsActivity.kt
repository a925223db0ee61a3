/*
 * Shows a paged news list in a swipe-to-refresh RecyclerView whose adapter is a LoadMoreWrapper
 * around a MultiTypeAdapter. onCreate builds the toolbar, the loading, failed and empty views and
 * the list, wires the retry, pull-to-refresh and load-more callbacks, observes the view model's
 * newsResult, and only then starts the first load. Each loader either resets or keeps
 * viewModel.offset and passes loadNewList a refresh or load-more handler. Results reach the screen
 * only through newsResult into showNews, while each loader's own error lambda drives the failure
 * UI. Every subscription is tied to the activity through addDisposableUntilDestroy.
 */
package com.soltalio.yflink.module.home.controller.yflifenews

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.divider.LoadMoreWrapper
import app.home.NewListRefreshHandler
import app.home.NewListLoadMoreHandler
import app.home.HomeNewsViewModel
import app.home.model.NewsBriefItemModel
import app.news.model.NewsList
import app.res.ColorRes
import app.res.LayoutRes
import app.res.StringResources
import app.res.ViewIds
import app.ui.UiColors
import app.ui.decoration.DividerItemDecoration
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import app.util.AppUtils
import home.news.NewsErrorHandler
import home.news.adapter.NewsAdapter

@Route(path = "/home/SoltaLioNewsActivity")
class SoltaLioNewsActivity : ToolbarActivity() {
    /**
     * Obtained from ViewModelProvider, so it outlives configuration changes and holds the offset
     * shared by every loader below.
     */
    private lateinit var viewModel: HomeNewsViewModel
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    /**
     * This wrapper, not multiTypeAdapter, is what the RecyclerView gets; its footer is driven by
     * finishLoad and showNoMore.
     */
    private lateinit var loadMoreWrapper: LoadMoreWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.home_activity_soltalio_news)

        viewModel = ViewModelProvider(this).get(HomeNewsViewModel::class.java)

        setApplicationToolbar(ViewIds.home_toolbar)
        applicationToolbar.let {
            it.showBottomLine()

            val titleView: TextView = it.titleView
            titleView.setTextColor(ContextCompat.getColor(this, ColorRes.resources_color_33))
            titleView.textSize = 16f
            titleView.typeface = Typeface.DEFAULT_BOLD
            titleView.text = titleView.resources.getText(StringResources.resources_text_soltalio_news)
        }

        // These views must be in place before loadFirstPage calls showLoading at the end of
        // onCreate.
        findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_home_soltalio_news).apply {
            failedView = EmptyStateViews.createFailedView(this@SoltaLioNewsActivity, ColorRes.resources_color_background)
            loadingView = EmptyStateViews.createLoadingView(this@SoltaLioNewsActivity, ColorRes.resources_color_background)
            emptyView = EmptyStateViews.createEmptyView(this@SoltaLioNewsActivity, ColorRes.resources_color_background)
        }
        findViewById<SwipeRefreshLayout>(ViewIds.srl_home_soltalio_news).apply {
            setColorSchemeResources(ColorRes.resources_color_secondary)
        }

        // Setup the RecyclerView
        multiTypeAdapter = MultiTypeAdapter().apply {
            register(NewsBriefItemModel::class.java, NewsAdapter())
        }
        // Items are still set on multiTypeAdapter in showNews, while the wrapper adds the
        // load-more footer around them.
        loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter)

        findViewById<RecyclerView>(ViewIds.rv_home_soltalio_news).apply {
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))

            addItemDecoration(
                DividerItemDecoration(
                    AppUtils.dpToPx(0.5f),
                    ContextCompat.getColor(this@SoltaLioNewsActivity, UiColors.resources_color_e5),
                    AppUtils.dpToPx(15f),
                    AppUtils.dpToPx(15f),
                    false,
                    false
                )
            )

            adapter = loadMoreWrapper
        }


        // Retry from the failed view goes through loadFirstPage, which shows the full loading view
        // again, unlike pull-to-refresh.
        findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_home_soltalio_news)
            .bindReloadButton(ViewIds.btn_retry) {
                loadFirstPage()
            }
        findViewById<SwipeRefreshLayout>(ViewIds.srl_home_soltalio_news)
            .setOnRefreshListener {
                refreshFirstPage()
            }
        // After a failed page, tapping the footer's tv_retry repeats loadNextPage with the offset
        // unchanged.
        loadMoreWrapper.setChildClickListener(ViewIds.tv_retry) {
            loadNextPage()
        }
        loadMoreWrapper.setOnLoadMoreListener {
            requestNextPage()
        }

        // Registered before loadFirstPage, so the first result reaches showNews; every loader's
        // success ends here.
        viewModel.newsResult.observe(this) {showNews(it)}
        loadFirstPage()
    }

    /**
     * Pull-to-refresh path: it restarts from offset 0 but never shows the loading view, so the
     * swipe spinner is the only progress shown until showNews clears it on a first-page result.
     */
    private fun refreshFirstPage() {
        val errorHandler = NewsErrorHandler(this)
        // Reset before the request, so the view model fetches from the start rather than after the
        // pages already shown.
        viewModel.offset = 0
        addDisposableUntilDestroy(viewModel.loadNewList(NewListRefreshHandler(viewModel), errorHandler))
    }

    private fun loadFirstPage() {
        findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_home_soltalio_news).showLoading()
        // On failure the loading view is removed and the failed view scheduled; its retry button
        // calls this method again.
        val errorHandler: (Throwable) -> Unit = {
            findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_home_soltalio_news).removeLoadingView()
            findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_home_soltalio_news).scheduleShowFailed()
        }
        viewModel.offset = 0
        addDisposableUntilDestroy(viewModel.loadNewList(NewListRefreshHandler(viewModel), errorHandler))
    }

    /**
     * Leaves offset alone, so paging continues from the view model's current position. On failure
     * the footer shows its tv_retry child, which calls this again.
     */
    private fun loadNextPage() {
        val errorHandler: (Throwable) -> Unit = {
            loadMoreWrapper.finishLoad(false)
        }
        addDisposableUntilDestroy(viewModel.loadNewList(NewListLoadMoreHandler(viewModel), errorHandler))
    }

    /**
     * Load-more entry point, sharing loadNextPage with the footer retry.
     */
    private fun requestNextPage() {
        loadNextPage()
    }

    private fun showNews(newsList: NewsList?) {
        // A null value leaves the screen as it is, loading view included.
        if (newsList == null) return
        findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_home_soltalio_news).removeLoadingView()
        // Only first pages stop the swipe spinner and can switch to the empty view.
        // Other results only replace the items.
        if (newsList.isFirstPage) {
            findViewById<SwipeRefreshLayout>(ViewIds.srl_home_soltalio_news).isRefreshing = false
            if (newsList.soltaLioNewsList.isEmpty()) {
                findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_home_soltalio_news).showEmpty()
            } else {
                findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_home_soltalio_news).removeEmptyView()
                // Replaces the whole item list with this result. hasMore, set when no pages
                // remain, shows the footer's no-more state.
                multiTypeAdapter.items = newsList.soltaLioNewsList
                if (newsList.hasMore) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
            }
        } else {
            multiTypeAdapter.items = newsList.soltaLioNewsList
            if (newsList.hasMore) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
        }
    }
}
