/*
 * Shows one paged list of insured applications for the ApplyStatusFilter passed in the arguments.
 * It uses a FailedLoadingEmptyLayout for full-screen states, a SwipeRefreshLayout for
 * pull-to-refresh and a LoadMoreWrapper footer for paging. The filter read in onCreate decides
 * which view model supplies the data, and its code goes with every page request. Request methods
 * only start loads and handle errors; results come back through the observer registered last in
 * onActivityCreated, which calls onPageLoaded. The first load waits until onUserShown.
 */
package mine.insured.apply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.empty.EmptyStateViews
import app.divider.AppToast
import app.divider.LoadMoreWrapper
import app.resources.drawable3.StringResourceIds
import app.mine.payment.ColorIds
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import app.mine.payment.model.ApplyStatusFilter
import mine.insured.adapter.InsuredApplyAdapter
import k.r.b.e.e.e0.insured.InsuredApplyItemModel
import k.r.b.e.e.e0.insured.InsuredApplyList
import app.dorrato.detail.InsuredApplyDataSource
import app.dorrato.detail.InsuredApplyViewModel
import app.dorrato.detail.PreClientApplyViewModel
import app.network.response.ApiException
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.drakeet.multitype.MultiTypeAdapter
import app.base.BaseFragment

class InsuredApplyFragment : BaseFragment() {

    /**
     * Set after the first call from onUserShown so later shows do not reload; it lives with the
     * fragment instance and is not reset when the view is rebuilt.
     */
    private var loaded = false

    /**
     * Holds either PreClientApplyViewModel or InsuredApplyViewModel, used only through the
     * InsuredApplyDataSource type.
     */
    private lateinit var viewModel: InsuredApplyDataSource

    private lateinit var multiTypeAdapter: MultiTypeAdapter

    private lateinit var loadMoreWrapper: LoadMoreWrapper

    private lateinit var applyType: ApplyStatusFilter

    /**
     * Relies on onActivityCreated having already set viewModel and the state views; an earlier
     * call would hit an uninitialized lateinit property.
     */
    override fun onUserShown() {
        if (!loaded) {
            loadData()
            loaded = true
        }
    }

    private fun onFailedRetry() {
        loadData()
    }

    /**
     * Pull-to-refresh reloads the first page without the full-screen loading view; on error it
     * only stops the spinner and may toast, leaving the current list visible.
     */
    private fun onRefresh() {
        destroyDisposables.addAll(viewModel.loadFirstPage(applyType.code) { throwable ->
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.mine_insured_apply_srl).setRefreshing(false)
            // Throws if the fragment has been detached by the time the error arrives.
            val context = context!!
            when (throwable) {
                is ApiException -> {
                    when (throwable.code) {
                        // Same silent code set as PolicyErrorHandler, kept as a separate copy.
                        200009, 200010, 200016, 200026, 1891, 1876,
                        200414, 1895, 200415 -> {
                            // these codes show no toast
                        }
                        else -> {
                            AppToast.makeNeutral(context, context.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
                        }
                    }
                }
                else -> {
                    AppToast.makeNeutral(context, context.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
                }
            }
        })
    }

    private fun onLoadMore() {
        loadMoreData()
    }

    private fun onRetryClick(view: View) {
        loadMoreData()
    }

    /**
     * A null list is ignored, leaving every state view as it was.
     */
    private fun onPageLoaded(insuredApplyList: InsuredApplyList?) {
        if (insuredApplyList != null) {
            requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_insured_apply).removeLoadingView()
            if (insuredApplyList.isFirstPage) {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.mine_insured_apply_srl).setRefreshing(false)
                // An empty first page shows the empty view and leaves the adapter's items and the
                // footer untouched.
                if (insuredApplyList.insuredApplyItems.isEmpty()) {
                    requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_insured_apply).showEmpty()
                } else {
                    requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_insured_apply).removeEmptyView()
                    multiTypeAdapter.items = insuredApplyList.insuredApplyItems
                    // isComplete shows the footer's no-more state.
                    if (insuredApplyList.isComplete) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                    // The footer is hidden at setup, so it first appears only once a non-empty
                    // first page arrives.
                    loadMoreWrapper.setFooterVisible(true)
                }
            } else {
                // When isFirstPage is false, items and paging state are still updated, but the
                // spinner, empty view and footer are left as they are.
                multiTypeAdapter.items = insuredApplyList.insuredApplyItems
                if (insuredApplyList.isComplete) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
            }
        }
    }

    /**
     * Used for the first load and for the failed view's retry button: it covers the list with the
     * loading view, and on any error swaps it for the failed view.
     */
    private fun loadData() {
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_insured_apply).showLoading()
        destroyDisposables.addAll(viewModel.loadFirstPage(applyType.code) {
            requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_insured_apply).removeLoadingView()
            requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_insured_apply).scheduleShowFailed()
        })
    }

    /**
     * Both the scroll-triggered load-more and the footer's tv_retry click end here.
     */
    private fun loadMoreData() {
        // Any next-page error shows the footer's retry.
        destroyDisposables.addAll(viewModel.loadNextPage(applyType.code) {
            loadMoreWrapper.finishLoad(false)
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // preClient picks the data source; ViewModelProvider(this) scopes it to this fragment, so
        // the same instance is returned for the fragment's lifetime and kept across configuration
        // changes.
        viewModel = if (applyType.preClient) {
            ViewModelProvider(this).get(PreClientApplyViewModel::class.java)
        } else {
            ViewModelProvider(this).get(InsuredApplyViewModel::class.java)
        }
        val failedLoadingEmptyLayout = requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_insured_apply)
        // The failed, loading and empty views are installed before any load can run, since
        // loadData and onPageLoaded show and remove them.
        val failedView = EmptyStateViews.createFailedView(context!!, ColorIds.resources_color_background)
        failedLoadingEmptyLayout.setFailedView(failedView)
        val loadingEmptyView = EmptyStateViews.createLoadingView(context!!, ColorIds.resources_color_background)
        failedLoadingEmptyLayout.setLoadingView(loadingEmptyView)
        val emptyEmptyView = EmptyStateViews.createEmptyView(context!!, ColorIds.resources_color_background)
        failedLoadingEmptyLayout.setEmptyView(emptyEmptyView)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.mine_insured_apply_srl).setColorSchemeResources(ColorIds.resources_color_secondary)
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(InsuredApplyItemModel::class.java, InsuredApplyAdapter())
        // The RecyclerView gets the wrapper rather than the MultiTypeAdapter, so the load-more
        // footer follows the items; items are still set on the inner adapter.
        loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter)
        loadMoreWrapper.setFooterVisible(false)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_mine_insured_apply)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(loadMoreWrapper)
        failedLoadingEmptyLayout.bindReloadButton(ViewIds.btn_retry) { onFailedRetry() }
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.mine_insured_apply_srl).setOnRefreshListener { onRefresh() }
        loadMoreWrapper.setChildClickListener(ViewIds.tv_retry) { view -> onRetryClick(view) }
        loadMoreWrapper.setOnLoadMoreListener { onLoadMore() }
        // Registered last, with this fragment as owner, so onPageLoaded, which is called only from
        // here, runs after the adapter and wrapper exist.
        viewModel.observeApplyList(this) { insuredApplyList -> onPageLoaded(insuredApplyList) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must hold an ApplyStatusFilter under "applyType"; without one this throws.
        applyType = arguments!!.getSerializable("applyType") as ApplyStatusFilter
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(LayoutIds.mine_fragment_insured_apply_list, viewGroup, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the filter under "applyType", the key onCreate reads back; a fragment created
         * without this factory needs the same argument.
         */
        fun newInstance(applyType: ApplyStatusFilter): InsuredApplyFragment {
            val fragment = InsuredApplyFragment()
            val bundle = Bundle()
            bundle.putSerializable("applyType", applyType)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
