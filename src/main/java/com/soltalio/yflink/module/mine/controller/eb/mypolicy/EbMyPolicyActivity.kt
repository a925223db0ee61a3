/*
 * Shows a vertical list of policy summaries fetched through PolicyListViewModel, with loading,
 * failed and empty states plus pull-to-refresh. onCreate wires the views and then starts the first
 * load through loadPolicies, which shows the loading view before asking for the list. A swipe asks
 * again without that overlay and hands errors to PolicyErrorHandler. Results reach the screen only
 * through the observed policyList, which showPolicies turns into either the empty view or the
 * adapter's items under a no-more footer. A failed first load or retry schedules the failed view,
 * whose retry button runs loadPolicies again.
 */
package com.soltalio.yflink.module.mine.controller.eb.mypolicy

import mine.eb.policy.PolicyErrorHandler
import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import app.divider.LoadMoreWrapper
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import com.soltalio.yflink.module.mine.R
import mine.eb.policy.item.PolicyAdapter
import k.r.b.e.e.e0.d.policy.PolicyList
import k.r.b.e.e.e0.d.policy.PolicySummary
import app.insurance.eb.PolicyListViewModel

/**
 * 我的保单
 */
@Route(path = "/mine/EbMyPolicyActivity")
class EbMyPolicyActivity: ToolbarActivity(){
    // initialize viewModel just in the first time people call it
    private val viewModel: PolicyListViewModel by lazy {
        // ViewModelProvider scoped to this activity returns the same PolicyListViewModel instance
        // across configuration changes, so the list it holds outlives a rotation.
        ViewModelProvider(this).get(PolicyListViewModel::class.java)
    }

    // Base for all types of item in Recycler View
    private lateinit var multiTypeAdapter: MultiTypeAdapter

    // recycler view adapter with a load-more footer
    private lateinit var loadMoreWrapper: LoadMoreWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_eb_my_policy)

        // Toolbar
        setApplicationToolbar(R.id.ct_eb_mine_policy)
        (applicationToolbar.titleView).apply {
            setTextColor(ContextCompat.getColor(this@EbMyPolicyActivity, R.color.resources_color_33))
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            text = resources.getText(R.string.resources_text_my_policy)
        }

        // 空页面、加载和失败的页面
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_mine_policy).apply {
            setFailedView(
                EmptyStateViews.createFailedView(
                    this@EbMyPolicyActivity,
                    R.color.resources_color_background,
                )
            )
            setLoadingView(
                EmptyStateViews.createLoadingView(
                    context = this@EbMyPolicyActivity,
                    R.color.resources_color_background,
                )
            )
            setEmptyView(
                EmptyStateViews.createEmptyView(
                    context = this@EbMyPolicyActivity,
                    R.color.resources_color_background,
                )
            )
        }

        // 刷新
        findViewById<SwipeRefreshLayout>(R.id.srl_eb_mine_policy).apply {
            setColorSchemeResources(R.color.resources_color_secondary)
        }

        // Recycler view
        multiTypeAdapter = MultiTypeAdapter().apply {
            // register item and view
            register(PolicySummary::class.java, PolicyAdapter())
        }
        loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter).apply {
            // The footer stays hidden until a non-empty list arrives; showPolicies then shows it
            // in the no-more state, since no load-more request is made from this screen.
            setFooterVisible(false)
        }
        findViewById<RecyclerView>(R.id.rv_eb_mine_policy).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = loadMoreWrapper
        }

        // Events
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_mine_policy).apply {
            // Retry goes through loadPolicies so that the loading view is shown again before the
            // new request.
            bindReloadButton(R.id.btn_retry) {
                loadPolicies()
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.srl_eb_mine_policy).apply {
            setOnRefreshListener {
                // A swipe reloads without showLoading, so the current list stays visible under the
                // spinner; errors go to PolicyErrorHandler rather than the failed view, and on
                // success showPolicies clears the spinner.
                addDisposableUntilDestroy(
                    viewModel.loadPolicyList(PolicyErrorHandler(this@EbMyPolicyActivity))
                )
            }
        }

        // Observe data
        viewModel.policyList.observe(this) {
            // The observer is registered after the adapters are assigned, because showPolicies
            // reads the lateinit multiTypeAdapter and loadMoreWrapper.
            showPolicies(it)
        }

        // Start loading
        loadPolicies()
    }

    private fun loadPolicies(){
        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_mine_policy).showLoading()

        addDisposableUntilDestroy(
            viewModel.loadPolicyList {
                findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_mine_policy).scheduleShowFailed()
            }
        )
    }

    private fun showPolicies(policyList: PolicyList?){
        // A null value carries no list, so the loading or refreshing state is left as it is.
        policyList ?: return

        findViewById<FailedLoadingEmptyLayout>(R.id.flel_eb_mine_policy).apply {
            //删除加载动画
            this.removeLoadingView()
            // 停止刷新
            this@EbMyPolicyActivity.findViewById<SwipeRefreshLayout>(R.id.srl_eb_mine_policy).apply {
                this.isRefreshing = false
            }
            // For example, a list with 0 policies shows the empty view, while 3 policies become
            // the adapter's items with the no-more footer under them.
            if (policyList.policies.isEmpty()) {
                // 无保单，显示Empty页面
                this.showEmpty()
            } else {
                // 有保单，不显示Empty页面
                this.removeEmptyView()
                multiTypeAdapter.items = policyList.policies
                loadMoreWrapper.apply {
                    this.showNoMore()
                    this.setFooterVisible(true)
                }
            }
        }
    }
}
