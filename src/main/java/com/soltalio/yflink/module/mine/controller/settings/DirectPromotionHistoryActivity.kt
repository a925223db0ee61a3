/*
 * Shows a paged list of direct-promotion change history backed by DirectPromotionHistoryViewModel.
 * Rows of ChangeHistoryItem go into a MultiTypeAdapter wrapped by LoadMoreWrapper, whose footer
 * triggers next-page loads and retries. The first load and the reload button go through
 * refreshData, which shows the full-page loading view, while pull-to-refresh requests the first
 * page without it. Both reset pageIndex to 0 before calling requestFirstPage, and every result
 * reaches showHistoryPage through historyData, which updates the rows, the footer and the empty
 * view.
 */
package com.soltalio.yflink.module.mine.controller.settings

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.divider.AppToast
import app.divider.LoadMoreWrapper
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import app.client.shared.feature.mine.R
import app.setting.history.ChangeHistoryItem
import app.setting.history.ChangeHistoryList
import k.r.b.e.e.d0.l.directpromotion.DirectPromotionHistoryAdapter
import app.dorrato.detail.DirectPromotionHistoryViewModel
import app.mine.settings.actions.DirectPromotionHistoryErrorAction
import app.network.response.ApiException
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import app.client.shared.feature.common.R as CommonR

/**
 * 直推变更记录页面
 */
@Route(path = "/mine/DirectPromotionHistoryActivity")
class DirectPromotionHistoryActivity : ToolbarActivity() {

    lateinit var viewModel: DirectPromotionHistoryViewModel

    /**
     * Holds the rows; ChangeHistoryItem is its only registered type.
     */
    lateinit var multiadapter: MultiTypeAdapter
    lateinit var loadAdapter: LoadMoreWrapper


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_direct_promotion_history)

        multiadapter = MultiTypeAdapter()
        multiadapter.register(
            ChangeHistoryItem::class.java, DirectPromotionHistoryAdapter()
        )
        // The wrapper adds the load-more footer and is what the RecyclerView gets as its adapter,
        // while rows are still written to multiadapter.
        loadAdapter = LoadMoreWrapper(multiadapter)

        viewModel = ViewModelProvider(this)[DirectPromotionHistoryViewModel::class.java]
        setApplicationToolbar(R.id.mine_direct_promotion_history_toolbar)
        val titleView: TextView = getApplicationToolbar().getTitleView()
        titleView.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        titleView.textSize = 16f
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.text = titleView.resources.getText(R.string.resources_text_change_record)
        //显示返回按钮
        getApplicationToolbar().imageButton.visibility = android.view.View.VISIBLE
        //历史记录列表
        findViewById<RecyclerView>(R.id.rv_direct_promotion_history).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_direct_promotion_history).adapter = loadAdapter

        // Only the spinner colour is set here; its refresh listener is attached further down.
        findViewById<SwipeRefreshLayout>(R.id.srl_direct_promotion_history).setColorSchemeResources(
            R.color.resources_color_secondary
        )

        //错误以及暂无数据页面
        findViewById<FailedLoadingEmptyLayout>(R.id.failed_loading_empty_layout).apply {
            // The failed, loading and empty views are installed before refreshData first calls
            // showLoading at the end of onCreate.
            setFailedView(
                EmptyStateViews.createFailedView(
                    this@DirectPromotionHistoryActivity,
                    R.color.resources_color_background
                )
            )
            setLoadingView(
                EmptyStateViews.createLoadingView(
                    this@DirectPromotionHistoryActivity,
                    R.color.resources_color_background
                )
            )
            setEmptyView(EmptyStateViews.createEmptyView(this@DirectPromotionHistoryActivity))
        }

        //监听刷新
        findViewById<SwipeRefreshLayout>(R.id.srl_direct_promotion_history).setOnRefreshListener {
            // Pull-to-refresh restarts at page 0 without the full-page loading view. On error it
            // stops the spinner and, but for the listed codes, shows the network toast; on success
            // showHistoryPage stops it.
            viewModel.pageIndex = 0
            viewModel.request(viewModel::requestFirstPage, DirectPromotionHistoryErrorAction(this))
        }
        //加载更多
        loadAdapter.setOnLoadMoreListener { loadNextPage() }
        //加载错误后重试
        loadAdapter.setChildClickListener(R.id.tv_retry) { loadNextPage() }
        //页面加载错误后重试
        findViewById<FailedLoadingEmptyLayout>(R.id.failed_loading_empty_layout).bindReloadButton(
            R.id.btn_retry
        ) { refreshData() }
        //监听数据
        viewModel.historyData.observe(this) { showHistoryPage(it) }
        //加载第一页历史记录
        refreshData()
    }

    /**
     * Only a result with isFirstPage true stops the refresh spinner and can switch to the empty
     * view. Otherwise rows and footer state are replaced and the empty view is left as it is.
     */
    private fun showHistoryPage(historyList: ChangeHistoryList) {
        // Every result first drops the full-page loading view, whether it came from refreshData,
        // pull-to-refresh or a next page.
        val failedLoadingEmptyLayout =
            findViewById<FailedLoadingEmptyLayout>(R.id.failed_loading_empty_layout)
        failedLoadingEmptyLayout.removeLoadingView()
        if (historyList.isFirstPage) {
            findViewById<SwipeRefreshLayout>(R.id.srl_direct_promotion_history).isRefreshing =
                false
            //判断是否需要展示空界面
            if (historyList.dataList.isEmpty()) {
                failedLoadingEmptyLayout.showEmpty()
            } else {
                failedLoadingEmptyLayout.removeEmptyView()
                // With a first page of, say, 10 rows and hasMore true, the rows are shown and the
                // footer stays ready to load page two.
                multiadapter.items = historyList.dataList
                // The footer waits for the next page while one remains, else shows no-more.
                if (historyList.hasMore) loadAdapter.finishLoad(true) else loadAdapter.showNoMore()
            }
        } else {
            // The rows are replaced by dataList in full, so earlier pages stay on screen only if
            // dataList carries them along with the new page.
            multiadapter.items = historyList.dataList
            if (historyList.hasMore) loadAdapter.finishLoad(true) else loadAdapter.showNoMore()
        }
    }

    /**
     * 刷新第一页数据
     */
    private fun refreshData() {
        // Shows the full-page loading view before the request, and the failure path swaps it for
        // the failed view with its retry button.
        findViewById<FailedLoadingEmptyLayout>(R.id.failed_loading_empty_layout).showLoading()
        // pageIndex goes back to 0 before requestFirstPage runs, so a reload always starts from
        // the first page.
        viewModel.pageIndex = 0
        viewModel.request(viewModel::requestFirstPage) { error ->
            findViewById<FailedLoadingEmptyLayout>(R.id.failed_loading_empty_layout).scheduleShowFailed()
            // 除特定错误码外均提示网络异常
            val code = (error as? ApiException)?.code
            // An error that is not an ApiException has a null code and always shows the network
            // toast; an ApiException with code 200009 shows none, while one with code 500 shows
            // it.
            if (code == null || (code != 200009 && code != 200010 && code != 200016 && code != 200026 &&
                        code != 1891 && code != 1876 && code != 200414 && code != 1895 && code != 200415)
            ) {
                AppToast.makeNeutral(
                    this,
                    getString(CommonR.string.resources_text_network_exception_and_retry)
                ).show()
            }
        }
    }

    /**
     * 加载下一页数据
     */
    private fun loadNextPage() {
        // Used by both scroll load-more and the footer retry button. On failure the footer shows
        // its retry button, and pageIndex is not reset.
        viewModel.request(viewModel::requestNextPage) { loadAdapter.finishLoad(false) }
    }

}
