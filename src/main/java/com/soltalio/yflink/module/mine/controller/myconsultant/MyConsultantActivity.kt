/*
 * Shows a paged list of consultants, with a MultiTypeAdapter of ConsultantInfo rows wrapped in a
 * LoadMoreWrapper that adds a load-more footer. There are three request paths through
 * viewModel.loadConsultants. The first-page path shows the loading view and falls back to the
 * failed view on error. The refresh path reports errors through ConsultantErrorHandler. The
 * next-page path marks the footer as failed on error. The first two reset loadedCount to 0 before
 * asking. Results from consultantsLiveData go to onListLoaded, where isFirstPage and isLastPage
 * decide the spinner, the empty view and the footer state.
 */
package com.soltalio.yflink.module.mine.controller.myconsultant

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.empty.EmptyStateViews
import app.divider.LoadMoreWrapper
import app.core.base.module.mine.R
import mine.consultant.error.ConsultantErrorHandler
import mine.consultant.adapter.ConsultantItemBinder
import app.consultant.model.ConsultantInfo
import app.consultant.model.ConsultantList
import app.dorrato.detail.ConsultantListCallback
import app.dorrato.detail.ConsultantListResponseHandler
import app.dorrato.detail.ConsultantListViewModel
import app.ui.toolbar.ToolbarActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.android.synthetic.main.mine_activity_my_consultant.*

@Route(path = "/mine/MyConsultantActivity")
class MyConsultantActivity: ToolbarActivity() {
    private lateinit var viewModel: ConsultantListViewModel
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    // Wraps multiTypeAdapter and is the adapter actually set on the RecyclerView, so the footer
    // and its retry view belong to it.
    private lateinit var loadMoreWrapper: LoadMoreWrapper

    private fun retryFirstPage() {
        loadFirstPage()
    }

    // Resetting loadedCount before the request makes the view model count from the start again;
    // errors go to ConsultantErrorHandler.
    private fun refreshList() {
        viewModel.loadedCount = 0
        addDisposableUntilDestroy(
            viewModel.loadConsultants(ConsultantListResponseHandler(viewModel), ConsultantErrorHandler(this))
        )
    }

    private fun loadMoreList() {
        loadNextPage()
    }

    // Bound to the initial load and the retry button; on failure the loading view is removed
    // first, then the failed view is scheduled.
    private fun loadFirstPage() {
        flel_mine_my_consultant_list.showLoading()
        viewModel.loadedCount = 0
        addDisposableUntilDestroy(
            viewModel.loadConsultants(ConsultantListResponseHandler(viewModel)) {
                flel_mine_my_consultant_list.removeLoadingView()
                flel_mine_my_consultant_list.scheduleShowFailed()
            }
        )
    }

    // Leaves loadedCount as it is, so the request continues from the view model's count; a failure
    // calls finishLoad(false) to put the footer into its failed state.
    private fun loadNextPage() {
        addDisposableUntilDestroy(
            viewModel.loadConsultants(ConsultantListCallback(viewModel)) { loadMoreWrapper.finishLoad(false) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mine_activity_my_consultant)
        // Created before any load, because every load path and the observer use it.
        viewModel = ViewModelProvider(this)[ConsultantListViewModel::class.java]

        setApplicationToolbar(R.id.mine_toolbar)
        getApplicationToolbar().getTitleView().apply {
            setTextColor(ContextCompat.getColor(this@MyConsultantActivity, R.color.resources_color_33))
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            text = resources.getText(R.string.resources_text_my_consultant)
        }

        flel_mine_my_consultant_list.setFailedView(
            EmptyStateViews.createFailedView(
            this,
            R.color.resources_color_background)
        )
        flel_mine_my_consultant_list.setLoadingView(
            EmptyStateViews.createLoadingView(
                this,
                R.color.resources_color_background)
        )

        // Shown only by onListLoaded, when a first page comes back with no consultants.
        flel_mine_my_consultant_list.setEmptyView(
            EmptyStateViews.createEmptyView(
                this,
                R.color.resources_color_background,
                R.string.resources_text_no_consultant,
                iconRes = R.drawable.resources_ic_no_consultant
            )
        )
        srl_mine_my_consultant.setColorSchemeResources(R.color.resources_color_secondary)
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(ConsultantInfo::class.java, ConsultantItemBinder())
        loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter)
        rv_mine_my_consultant.layoutManager = LinearLayoutManager(this)
        rv_mine_my_consultant.adapter = loadMoreWrapper
        flel_mine_my_consultant_list.bindReloadButton(R.id.btn_retry) {
            retryFirstPage()
        }
        srl_mine_my_consultant.setOnRefreshListener {
            refreshList()
        }
        // Clicking tv_retry in the footer re-requests the next page.
        loadMoreWrapper.setChildClickListener(R.id.tv_retry, this::retryLoadMore)
        loadMoreWrapper.setOnLoadMoreListener {
            loadMoreList()
        }
        // Registered before loadFirstPage so the first page is observed.
        viewModel.consultantsLiveData.observe(this) { onListLoaded(it) }

        loadFirstPage()
    }

    // Follows the same path as the scroll-triggered load more, after a failed footer.
    private fun retryLoadMore(loadMoreView: View) {
        loadNextPage()
    }

    // A null list is ignored, so the loading view and the spinner stay as they are.
    private fun onListLoaded(consultantList: ConsultantList?) {
        if (consultantList != null) {
            flel_mine_my_consultant_list.removeLoadingView()
            // The refresh spinner and the empty view are only handled for a first page (isFirstPage).
            // Otherwise the items are replaced and both are left untouched.
            if (consultantList.isFirstPage) {
                srl_mine_my_consultant.isRefreshing = false
                // For an empty first page, the adapter's items and the footer state are left as
                // they were, behind the empty view.
                if (consultantList.consultantList.isEmpty()) {
                    flel_mine_my_consultant_list.showEmpty()
                } else {
                    flel_mine_my_consultant_list.removeEmptyView()
                    // Replaces rather than appends, so after each page the list shows exactly what
                    // consultantList holds.
                    multiTypeAdapter.items = consultantList.consultantList
                    // isLastPage (set at the end of the list) shows the footer's no-more state.
                    if (consultantList.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                }
            } else {
                multiTypeAdapter.items = consultantList.consultantList
                if (consultantList.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
            }
        }
    }
}
