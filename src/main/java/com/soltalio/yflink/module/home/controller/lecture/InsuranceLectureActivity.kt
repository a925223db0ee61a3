/*
 * Shows a paged list of insurance lectures with pull-to-refresh, a load-more footer, and failed,
 * loading and empty states. Requests go through InsuranceLectureViewModel.fetchInsuranceLectures,
 * with either a refresh handler after resetting pageOffset to 0 or a load-more handler that leaves
 * pageOffset alone. Results come back through lectureLiveData, whose single observer renders both
 * first and later pages. Each request's disposable is tied to the activity's destruction through
 * addDisposableUntilDestroy.
 */
package com.soltalio.yflink.module.home.controller.lecture

import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.sdk.core.module.home.R
import app.insurance.lecture.model.InsuranceLectureItem
import home.lecture.LectureErrorHandler
import home.lecture.adapter.LectureAdapter
import app.home.InsuranceLectureLoadMoreHandler
import app.home.InsuranceLectureRefreshHandler
import app.home.InsuranceLectureViewModel
import app.ui.toolbar.ToolbarActivity
import app.divider.LoadMoreWrapper
import app.ui.empty.EmptyStateViews
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter

@Route(path = "/home/InsuranceLectureActivity")
class InsuranceLectureActivity : ToolbarActivity() {

    /**
     * Holds pageOffset and lectureLiveData; because it comes from ViewModelProvider in onCreate,
     * it is kept across configuration changes.
     */
    lateinit var viewModel: InsuranceLectureViewModel

    lateinit var adapter: MultiTypeAdapter

    lateinit var loadMoreWrapper: LoadMoreWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_insurance_lecture)

        viewModel = ViewModelProvider(this).get(InsuranceLectureViewModel::class.java)
        setApplicationToolbar(R.id.lecture_toolbar).showBottomLine()
        getApplicationToolbar().titleView.apply {
            setTextColor(ContextCompat.getColor(this@InsuranceLectureActivity, R.color.resources_color_33))
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            text = resources.getText(R.string.resources_text_insurance_lecture)
        }

        adapter = MultiTypeAdapter()
        adapter.register(InsuranceLectureItem::class.java, LectureAdapter())

        findViewById<SwipeRefreshLayout>(R.id.srl_home_lecture)
            .setColorSchemeResources(R.color.resources_color_secondary)

        findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_lecture)
            .setFailedView(EmptyStateViews.createFailedView(this, R.color.resources_color_background))

        findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_lecture)
            .setLoadingView(EmptyStateViews.createLoadingView(this, R.color.resources_color_background))

        findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_lecture)
            .setEmptyView(EmptyStateViews.createEmptyView(this, R.color.resources_color_background))

        findViewById<RecyclerView>(R.id.rv_home_lecture)
            .layoutManager = LinearLayoutManager(this)

        // Wraps the MultiTypeAdapter so the RecyclerView also shows the load-more footer, while
        // the items are still assigned to the inner adapter.
        loadMoreWrapper = LoadMoreWrapper(adapter)
        findViewById<RecyclerView>(R.id.rv_home_lecture).adapter = loadMoreWrapper
        // The failed view's retry runs the full first-page load again, loading view included.
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_lecture)
            .bindReloadButton(R.id.btn_retry) {
                loadLectures()
            }

        // Pull-to-refresh reloads the first page without showing the loading view, and sends
        // errors to LectureErrorHandler rather than the failed view.
        findViewById<SwipeRefreshLayout>(R.id.srl_home_lecture).setOnRefreshListener {
            // restart from the first page
            viewModel.pageOffset = 0
            addDisposableUntilDestroy(viewModel.fetchInsuranceLectures(
                InsuranceLectureRefreshHandler(
                    viewModel
                ), LectureErrorHandler(this)))
        }
        // Both the footer retry and reaching the end load the next page without resetting
        // viewModel.pageOffset.
        loadMoreWrapper.setChildClickListener(R.id.tv_retry, { fetchNextPage() })
        loadMoreWrapper.setOnLoadMoreListener {
            fetchNextPage()
        }
        // Null values are ignored. Every non-null result removes the loading view first, so the
        // first response clears the initial spinner whether or not it is a first page.
        viewModel.lectureLiveData.observe(
            this,
            Observer renderLectures@{ lectures ->
                lectures ?: return@renderLectures
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_lecture).removeLoadingView()
                // Only first pages stop the refresh spinner and toggle the empty
                // view. Other results only replace the items and the load-more state.
                if (lectures.isFirstPage) {
                    findViewById<SwipeRefreshLayout>(R.id.srl_home_lecture).isRefreshing = false

                    adapter.items = lectures.insuranceLectureItemList
                    // hasMore is set when no more pages remain: the footer then shows no-more.
                    if (lectures.hasMore) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                    // An empty first page shows the empty view, and a non-empty one removes it.
                    // For example, a refresh that returns zero items switches the screen to the
                    // empty view after the footer state is set.
                    if (lectures.insuranceLectureItemList.isEmpty()) {
                        findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_lecture).showEmpty()
                    } else {
                        findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_lecture).removeEmptyView()
                    }
                } else {
                    // adapter.items is assigned the whole emitted list rather than appended to, so
                    // each later page replaces what is shown.
                    adapter.items = lectures.insuranceLectureItemList
                    if (lectures.hasMore) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                }
            })
        loadLectures()
    }


    /**
     * Full reload used at startup and by the failed view's retry: it shows the loading view,
     * resets pageOffset, and on error schedules the failed view instead of using
     * LectureErrorHandler.
     */
    fun loadLectures() {
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_lecture).showLoading()
        // restart from the first page
        viewModel.pageOffset = 0
        addDisposableUntilDestroy(
            viewModel.fetchInsuranceLectures(
                InsuranceLectureRefreshHandler(
                    viewModel
                )
            ) {
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_lecture).scheduleShowFailed()
            }
        )
    }

    /**
     * A failure here shows the footer's retry instead of an error state.
     */
    fun fetchNextPage() {
        addDisposableUntilDestroy(
            viewModel.fetchInsuranceLectures(
                InsuranceLectureLoadMoreHandler(viewModel)
            ) {
                // Unlike loadLectures, an error here leaves the failed, loading and empty layout
                // untouched and keeps the items already shown.
                loadMoreWrapper.finishLoad(false)
            }
        )
    }
}
