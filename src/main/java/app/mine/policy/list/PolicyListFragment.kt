/*
 * Shows one page-by-page list of policies for the EffectiveStatusFilter read from the fragment
 * arguments, with pull-to-refresh, a load-more footer and loading, empty and failed states.
 * Requests go through PolicyListViewModel.requestPolicyList, and what it returns is kept in
 * destroyDisposables. Results come back through the view model's policyList LiveData, and one
 * observer uses them to update the layout state, the adapter items and the footer. The first page
 * comes from loadFirstPage or the refresh listener, and both reset loadedCount to 0 first. Later
 * pages come from loadNextPage, which leaves loadedCount alone.
 */
package app.mine.policy.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.dorrato.detail.PolicyListHandler
import app.dorrato.detail.PolicyListViewModel
import app.dorrato.detail.PolicyPageHandler
import app.divider.LoadMoreWrapper
import app.mine.payment.ColorIds
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import app.mine.payment.model.EffectiveStatusFilter
import app.mine.policy.list.adapter.PolicyListAdapter
import app.policy.model.PolicyInfo
import app.policy.model.PolicyTypeEntry
import app.rx.StickyEventBus
import app.ui.empty.EmptyStateViews
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import androidx.lifecycle.ViewModelProvider
import com.drakeet.multitype.MultiTypeAdapter

class PolicyListFragment : BaseFragment() {

    companion object {
        /**
         * Build instances only through this factory: onCreate reads the "policyType" argument with
         * !! and a cast, so a fragment created without that argument fails there.
         */
        fun newInstance(policyType: EffectiveStatusFilter): PolicyListFragment {
            val fragment = PolicyListFragment()
            val args = Bundle().apply {
                putSerializable("policyType", policyType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel: PolicyListViewModel
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    private lateinit var loadMoreWrapper: LoadMoreWrapper

    private lateinit var policyType: EffectiveStatusFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.policyType = arguments!!.getSerializable("policyType") as EffectiveStatusFilter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.mine_fragment_policy_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to the fragment, so the view model and its
        // policyList outlive a recreated view; the observer below is tied to viewLifecycleOwner
        // instead.
        viewModel = ViewModelProvider(this).get<PolicyListViewModel>(PolicyListViewModel::class.java)

        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_policy_list).failedView =
                EmptyStateViews.createFailedView(context!!, ColorIds.resources_color_background)
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_policy_list).loadingView =
                EmptyStateViews.createLoadingView(context!!, ColorIds.resources_color_background)
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_policy_list).emptyView =
                EmptyStateViews.createEmptyView(context!!, ColorIds.resources_color_background)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_mine_policy)
                .setColorSchemeResources(ColorIds.resources_color_secondary)
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(PolicyInfo::class.java, PolicyListAdapter())
        // The typed adapter is wrapped to get a load-more footer. The footer stays hidden until a
        // first page (isFirstPage) arrives.
        loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter)
        loadMoreWrapper.setFooterVisible(false)
        requireView().findViewById<RecyclerView>(ViewIds.rv_mine_policy)
                .layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rv_mine_policy)
                .adapter = loadMoreWrapper
        // The failed state's retry button restarts from the first page and shows the loading view
        // again; a failed next page is retried through the footer's tv_retry click instead.
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_policy_list)
                .bindReloadButton(ViewIds.btn_retry) {
                    loadFirstPage()
                }
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_mine_policy)
                .setOnRefreshListener {
                    // A pull-to-refresh reloads from the first page without showing the loading
                    // view, and reports errors through PolicyListErrorHandler rather than the
                    // inline lambda that loadFirstPage uses.
                    viewModel.loadedCount = 0
                    destroyDisposables.addAll(
                            viewModel.requestPolicyList(
                                    policyType.code,
                                    PolicyListHandler(
                                            viewModel
                                    ),
                                    PolicyListErrorHandler(this)
                            )
                    )
                }
        // The footer's retry text and its load-more callback both request the next page through
        // loadNextPage.
        loadMoreWrapper.setChildClickListener(
                ViewIds.tv_retry
        ) { loadNextPage() }
        loadMoreWrapper.setOnLoadMoreListener { loadNextPage() }
        viewModel.policyList.observe(
                viewLifecycleOwner
        ) { list ->
            if (null != list) {
                // Publish the policy count of this type
                val eventBus = StickyEventBus.getInstance()
                val entry = PolicyTypeEntry(policyType, list.total)
                // The entry is sent only while the bus has observers; with none, this filter's
                // count is not sent on this update.
                if (eventBus.bus.hasObservers()) {
                    eventBus.bus.onNext(entry)
                }
                // Any non-null result removes the initial loading view, whether it is a first page
                // or a later one.
                requireView().findViewById<FailedLoadingEmptyLayout>(
                        ViewIds.flel_mine_policy_list
                ).removeLoadingView()
                // On a first page (isFirstPage), the spinner stops, an empty page shows the empty state, and
                // otherwise items are appended and the footer shown. On a later page, items are
                // only appended and the load finished.
                if (list.isFirstPage) {
                    requireView().findViewById<SwipeRefreshLayout>(
                            ViewIds.srl_mine_policy
                    ).isRefreshing = false
                    if (list.policyList.isEmpty()) {
                        requireView().findViewById<FailedLoadingEmptyLayout>(
                                ViewIds.flel_mine_policy_list
                        ).showEmpty()
                        // Returning here leaves the footer and the adapter items as they were, so
                        // an empty first load keeps the footer hidden as it was set during setup.
                        return@observe
                    }
                    requireView().findViewById<FailedLoadingEmptyLayout>(
                            ViewIds.flel_mine_policy_list
                    ).removeEmptyView()
                    // In both branches the adapter's items are replaced by policyList, not added
                    // to, so a later page shows earlier rows only if policyList carries them.
                    multiTypeAdapter.items = list.policyList
                    // isLastPage (set when the end is reached) shows the footer's no-more state.
                    if (list.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                    loadMoreWrapper.setFooterVisible(true)
                } else {
                    multiTypeAdapter.items = list.policyList
                    if (list.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                }
            }
        }
        // The first request is sent only after the observer is registered and the adapter and
        // footer are wired, so its result finds them ready.
        loadFirstPage()
    }

    /**
     * The error lambda removes the loading view and schedules the failed view, whose retry button
     * calls back here; a successful result is handled by the policyList observer.
     */
    fun loadFirstPage() {
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_policy_list)
                .showLoading()
        viewModel.loadedCount = 0
        destroyDisposables.addAll(viewModel.requestPolicyList(
                policyType.code,
                PolicyListHandler(viewModel)
        ) {
            requireView().findViewById<FailedLoadingEmptyLayout>(
                    ViewIds.flel_mine_policy_list
            ).removeLoadingView()
            requireView().findViewById<FailedLoadingEmptyLayout>(
                    ViewIds.flel_mine_policy_list
            ).scheduleShowFailed()
        })
    }

    /**
     * On error this only calls finishLoad(false) on the footer, leaving the list and the layout
     * state as they are.
     */
    fun loadNextPage() {
        destroyDisposables.addAll(
                viewModel.requestPolicyList(
                        policyType.code,
                        PolicyPageHandler(
                                viewModel
                        )
                ) { loadMoreWrapper.finishLoad(false) })
    }
}
