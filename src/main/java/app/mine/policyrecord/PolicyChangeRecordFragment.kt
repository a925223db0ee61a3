/*
 * Shows one tab of policy change records as a paged list, with a status filter, pull-to-refresh, a
 * load-more footer and loading, empty and failed states. The record type comes from the arguments
 * set by newInstance and is read in onCreate; onActivityCreated then builds the views, adapters
 * and listeners and observes the view model's LiveData. Requests go through the view model with a
 * refresh handler for the first page or an append handler for the next one. Every result arrives
 * through handleResult, which picks its path by the page's isFirstPage flag, while each failure
 * callback updates only the UI that started that request.
 */
package app.mine.policyrecord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.common.R as CommonR
import app.dorrato.detail.PolicyChangeAppendHandler
import app.dorrato.detail.PolicyChangeRecordViewModel
import app.dorrato.detail.PolicyChangeRefreshHandler
import app.divider.AppToast
import app.divider.LoadMoreWrapper
import app.divider.PickItem
import app.mine.payment.R
import app.mine.payment.model.FollowStatusFilter
import app.network.response.ApiException
import app.ui.empty.EmptyStateViews
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.library.resources.widget.FilterLinearLayout
import mine.policychange.adapter.PolicyChangeRecordAdapter
import policy.changerecord.PolicyChangeRecord
import policy.changerecord.PolicyChangeRecordList

/**
 * 变更保单记录Fragment
 */
class PolicyChangeRecordFragment : BaseFragment() {
    /**
     * Created in onActivityCreated; its loadedCount is the paging cursor that loadData and refresh
     * reset to 0 and loadMore leaves as it is.
     */
    private lateinit var viewModel: PolicyChangeRecordViewModel
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    /**
     * Wraps multiTypeAdapter and is the adapter the RecyclerView actually uses, adding the footer
     * with its retry and no-more states.
     */
    private lateinit var loadMoreWrapper: LoadMoreWrapper // 加载更多

    /**
     * Set in onCreate from the arguments; since it is lateinit, reading it before then throws.
     */
    private lateinit var recordType: FollowStatusFilter  // 记录类型
    private lateinit var filterView: FilterLinearLayout<Int> // 筛选控件
    /**
     * Status id sent with every request and written by PolicyFilterListener; 0 is the first filter
     * entry. The entries carry ids 0, 1, 3, 4, 5, 2 in that order, so the id is not the entry's
     * position.
     */
    var selectedStatus: Int = 0 // 筛选的状态值
    /**
     * Kept per fragment instance, so the first-show load runs once; later loads come from refresh,
     * the filter or load more.
     */
    private var dataLoaded = false // 数据是否已加载

    companion object {
        /**
         * The key "recordType" must match the one read in onCreate.
         */
        fun newInstance(recordType: FollowStatusFilter) = PolicyChangeRecordFragment().apply {
            arguments = Bundle().apply {
                putSerializable("recordType", recordType)
            }
        }
    }

    /**
     * Defers the first load until onUserShown is called, then loads at most once.
     */
    override fun onUserShown() {
        if (!dataLoaded) {
            loadData()
            dataLoaded = true
        }
    }

    fun loadData() {

        // Only the Complete type shows the status filter; for the other three it is hidden, so
        // selectedStatus is not changed through it.
        when (recordType) {
            FollowStatusFilter.Complete -> {
                requireView().findViewById<FilterLinearLayout<Int>>(R.id.fll_policy_change_record_filter).visibility = View.VISIBLE
            }
            FollowStatusFilter.All,
            FollowStatusFilter.Processing,
            FollowStatusFilter.ToBeFollowed -> {
                requireView().findViewById<FilterLinearLayout<Int>>(R.id.fll_policy_change_record_filter).visibility = View.GONE
            }
        }

        // 显示加载中
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_policy_change_record).showLoading()

        // 从第一页开始加载
        viewModel.loadedCount = 0
        // loadedCount is reset before the request so the refresh handler starts again from the first
        // page. On failure the loading view is swapped for the failed view, whose retry button
        // calls loadData again.
        destroyDisposables.addAll(viewModel.loadPolicyChangeRecords(recordType.code, selectedStatus,
                PolicyChangeRefreshHandler(viewModel), {
            requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_policy_change_record).removeLoadingView()
            requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_policy_change_record).scheduleShowFailed()
        }))
    }

    /**
     * Reloads from the first page without the full-screen loading view; the only progress shown is
     * the swipe spinner, started by the swipe gesture or by PolicyFilterListener.
     */
    fun refresh() {
        // 从第一页开始加载
        viewModel.loadedCount = 0
        destroyDisposables.addAll(viewModel.loadPolicyChangeRecords(recordType.code, selectedStatus, PolicyChangeRefreshHandler(viewModel), {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_policy_change_record).apply {
                isRefreshing = false
            }

            val ctx = context!!
            // Errors that are not an ApiException, or that have no code, always toast; an
            // ApiException with one of the nine listed codes shows nothing here. For example,
            // 200414 stays silent while 500 shows the network-retry toast.
            if (it !is ApiException) {
                AppToast.show(ctx, ctx.getString(CommonR.string.resources_text_network_exception_and_retry))
            } else {
                val code = it.code
                if (code == null) {
                    AppToast.show(ctx, ctx.getString(CommonR.string.resources_text_network_exception_and_retry))
                } else if (!(code == 200009 || code == 200010 || code == 200016 || code == 200026 || code == 1891 || code == 1876)
                        && !(code == 200414 || code == 1895 || code == 200415)) {
                    // 以上错误码不在此提示
                    AppToast.show(ctx, ctx.getString(CommonR.string.resources_text_network_exception_and_retry))
                }
            }
        }))
    }

    fun loadMore() {
        // loadedCount is not reset here, so the append handler continues from the view model's
        // current page. Any failure shows the footer's retry.
        destroyDisposables.addAll(viewModel.loadPolicyChangeRecords(recordType.code, selectedStatus, PolicyChangeAppendHandler(viewModel), {
            loadMoreWrapper.finishLoad(false)
        }))
    }

    // 【下拉刷新】
    private fun refreshFromSwipe() {
        refresh()
    }

    // 【上拉加载更多】
    private fun loadMoreFromSwipe() {
        loadMore()
    }

    // 【加载更多】【重试】
    private fun retryLoadMore(view: View) {
        loadMore()
    }

    /**
     * Results of loadData, refresh and loadMore all arrive here through the LiveData observer; a
     * null value is ignored.
     */
    private fun handleResult(pageData: PolicyChangeRecordList?) {
        if (pageData == null) return

        // 隐藏加载中布局
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_policy_change_record).removeLoadingView()

        // 是否为第一页
        when (pageData.isFirstPage) {
            // Any first page stops the swipe spinner, whichever call started the request.
            true -> {
                // 隐藏【下拉刷新】的加载中
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_policy_change_record).apply {
                    isRefreshing = false
                }

                // 是否有数据
                when (pageData.policyChangeRecordList.isEmpty()) {
                    // An empty first page shows the empty view and leaves the adapter items and
                    // footer unchanged.
                    true -> {
                        // 显示空布局
                        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_policy_change_record).showEmpty()
                    }
                    // A non-empty first page replaces all items and then sets the footer: no-more
                    // when isLastPage is true, otherwise ready for the next load.
                    false -> {
                        // 隐藏空布局
                        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_policy_change_record).removeEmptyView()
                        // 刷新数据
                        multiTypeAdapter.items = pageData.policyChangeRecordList
                        // 是否已加载全部
                        if (pageData.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                        // 显示【加载更多】
                        loadMoreWrapper.setFooterVisible(true)
                        requireView().findViewById<TextView>(R.id.tv_policy_change_record_description).visibility = View.VISIBLE
                    }
                }
            }
            // Later pages also assign the whole list rather than appending, so the list in
            // pageData is everything the adapter will show.
            false -> {
                // 刷新数据
                multiTypeAdapter.items = pageData.policyChangeRecordList
                // 是否已加载全部
                if (pageData.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so the view model and its loadedCount outlive a recreated view
        // of the same fragment.
        viewModel = ViewModelProvider(this)[PolicyChangeRecordViewModel::class.java]

        // 注册界面状态：失败时
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_policy_change_record)
                .setFailedView(EmptyStateViews.createFailedView(context!!, R.color.resources_color_background))

        // 注册界面状态：加载中
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_policy_change_record)
                .setLoadingView(EmptyStateViews.createLoadingView(context!!, R.color.resources_color_background))

        // 注册界面状态：空布局
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_policy_change_record)
                .setEmptyView(EmptyStateViews.createEmptyView(context!!, R.color.resources_color_background, R.string.resources_text_no_record, iconRes = R.drawable.resources_ic_no_record))

        // 设置【下拉刷新】的进度条
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_policy_change_record)
                .setColorSchemeResources(R.color.resources_color_secondary)

        // 初始化【筛选】的控件
        filterView = view!!.findViewById<FilterLinearLayout<Int>>(R.id.fll_policy_change_record_filter)

        // 初始化【加载更多】
        multiTypeAdapter = MultiTypeAdapter()
        // PolicyChangeRecord is the only type registered, so every item must be one.
        multiTypeAdapter.register(PolicyChangeRecord::class.java, PolicyChangeRecordAdapter())
        loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter)
        // The footer stays hidden until a non-empty first page makes it visible in handleResult.
        loadMoreWrapper.setFooterVisible(false)
        requireView().findViewById<RecyclerView>(R.id.rv_policy_change_record).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_policy_change_record).adapter = loadMoreWrapper

        // 初始化【筛选】
        filterView.setFilterData(listOf(
                PickItem(0, getString(R.string.resources_text_all)),
                PickItem(1, getString(R.string.resources_text_approved_status)),
                PickItem(3, getString(R.string.resources_text_failed_to_process)),
                PickItem(4, getString(R.string.resources_text_application_rejected)),
                PickItem(5, getString(R.string.resources_text_postponed)),
                PickItem(2, getString(R.string.resources_text_cancel_application))
        ))

        // 绑定 【重试】事件
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_policy_change_record).bindReloadButton(R.id.btn_retry, { loadData() })
        // 绑定【下拉刷新】的监听
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_policy_change_record).setOnRefreshListener({ refreshFromSwipe() })
        // 绑定【重试加载更多】的监听
        loadMoreWrapper.setChildClickListener(R.id.tv_retry, { retryLoadMore(it) })
        // 绑定【上拉加载更多】的监听
        loadMoreWrapper.setOnLoadMoreListener({ loadMoreFromSwipe() })
        // 绑定【筛选】的监听
        filterView.setItemSelectedListener(PolicyFilterListener(this))

        // Bound to viewLifecycleOwner, so results are delivered only while the view exists, which
        // the requireView calls in handleResult rely on.
        viewModel.policyChangeLiveData.observe(viewLifecycleOwner, Observer {
            handleResult(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 接收传递过来的【状态记录类型】：全部、处理中、已结案、待追踪
        arguments!!.run {
            // The fragment must be created through newInstance; if the arguments are missing or of
            // another type, this line throws.
            recordType = getSerializable("recordType") as FollowStatusFilter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_fragment_policy_change_record_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
