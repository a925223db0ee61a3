/*
 * Shows one tab of a paged list of DorraToItemModel rows for a PaymentStatus, with loading, failed
 * and empty states and pull-to-refresh. newInstance puts the status in the arguments and onCreate
 * reads it back. onActivityCreated then builds the adapter chain, wires the listeners, subscribes
 * to the sticky bus and observes consultantListLiveData before it requests the first page. Every
 * load goes through ConsultantViewModel.loadConsultantPage, and the results come back only through
 * that LiveData. Subscriptions and requests are collected in destroyDisposables.
 */
package app.consultant.detail.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.consultant.detail.OptionToggle
import k.r.b.e.e.e0.dorrato.DorraToItemModel
import k.r.b.e.e.e0.dorrato.DorraToTypeItem
import app.dorrato.detail.ConsultantPageAppendHandler
import app.dorrato.detail.ConsultantPageReplaceHandler
import app.dorrato.detail.ConsultantViewModel
import app.divider.AppToast
import app.divider.LoadMoreWrapper
import app.mine.payment.ColorIds
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import app.mine.payment.model.PaymentStatus
import app.mine.ui.adapter.DorraToAdapterDelegate
import app.network.response.ApiException
import app.resources.drawable3.StringResourceIds
import app.rx.StickyEventBus
import app.ui.empty.EmptyStateViews
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.drakeet.multitype.MultiTypeAdapter

class DorraToListFragment : BaseFragment() {

    companion object {

        @JvmStatic
        fun newInstance(
            serviceType: PaymentStatus
        ): DorraToListFragment {
            // The key "serviceType" must match the one onCreate reads, and the enum is stored as a
            // Serializable so onCreate can cast it back.
            val args = Bundle().also {
                it.putSerializable(
                    "serviceType",
                    serviceType
                )
            }

            return DorraToListFragment().also {
                it.arguments = args
            }
        }
    }

    /**
     * The view already exists at this point, which every requireView() lookup below depends on;
     * the views are looked up again each time rather than kept in fields.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The ViewModel is scoped to this fragment, so each tab instance has its own
        // ConsultantViewModel, loadedCount and list LiveData.
        viewModel = ViewModelProvider(this).get(ConsultantViewModel::class.java)

        // The failed, loading and empty views are installed on the same layout before
        // loadFirstPage can call showLoading, showEmpty or scheduleShowFailed on it.
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_consultant_service).run {
            setFailedView(
                EmptyStateViews.createFailedView(
                    this@DorraToListFragment.context!!,
                    ColorIds.resources_color_background
                )
            )
        }
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_consultant_service).run {
            setLoadingView(
                EmptyStateViews.createLoadingView(
                    this@DorraToListFragment.context!!,
                    ColorIds.resources_color_background
                )
            )
        }
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_consultant_service).run {
            setEmptyView(
                EmptyStateViews.createEmptyView(
                    this@DorraToListFragment.context!!,
                    ColorIds.resources_color_background
                )
            )
        }

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_mine_consultant_service).run {
            setColorSchemeResources(ColorIds.resources_color_secondary)
        }

        multiTypeAdapter = MultiTypeAdapter().apply {
            register(DorraToItemModel::class.java, DorraToAdapterDelegate())
        }
        // The RecyclerView gets the wrapper as its adapter. Rows are changed through
        // multiTypeAdapter.items, while the footer state goes through loadMoreWrapper.
        loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter)

        // The footer stays hidden until a first page with at least one item arrives.
        loadMoreWrapper.setFooterVisible(false)

        requireView().findViewById<RecyclerView>(ViewIds.rv_mine_consultant_service)
            .layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rv_mine_consultant_service).adapter =
            loadMoreWrapper

        // The retry button in the failed view repeats the full first load, including the
        // full-screen loading view.
        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_consultant_service).bindReloadButton(
            ViewIds.btn_retry, {
                loadFirstPage()
            }
        )

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_mine_consultant_service)
            .setOnRefreshListener {
                refreshList()
            }

        // Both the footer's retry text and reaching the end of the list request the next page
        // through the append path.
        loadMoreWrapper.setChildClickListener(ViewIds.tv_retry) {
            loadNextPage()
        }
        loadMoreWrapper.setOnLoadMoreListener {
            loadNextPage()
        }

        // Detail-screen actions post OptionToggle(true) before finishing. This shows the spinner
        // and reloads from the start. The subscription is disposed with destroyDisposables.
        destroyDisposables.addAll(
            StickyEventBus.getInstance().bus.ofType(OptionToggle::class.java).subscribe {
                // Only an enabled toggle reloads. The spinner is set by hand because this refresh
                // does not start from a swipe.
                if (it != null && it.enabled) {
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_mine_consultant_service).isRefreshing =
                        true
                    refreshList()
                }
            }
        )

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // requireView() calls below run only while a view exists.
        viewModel.consultantListLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // Publishes this tab's total count as a DorraToTypeItem, but only when
                // the bus has observers.
                val eventBus = StickyEventBus.getInstance()
                val typeItem = DorraToTypeItem(serviceType, it.totalCount)
                if (eventBus.bus.hasObservers()) {
                    eventBus.bus.onNext(typeItem)
                }
                // The loading view is removed on every result, whether it is a first page or a
                // later one.
                requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_consultant_service)
                    .removeLoadingView()

                // isFirstPage decides the path: a first page resets the spinner and the empty
                // view, and a later page only updates the rows and the footer.
                if (it.isFirstPage) {
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_mine_consultant_service)
                        .isRefreshing = false
                    // An empty first page shows the empty view and leaves the adapter items and
                    // the footer as they were.
                    if (it.dorraToList.isEmpty()) {
                        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_consultant_service).showEmpty()
                    } else {
                        requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_consultant_service).removeEmptyView()
                        multiTypeAdapter.items = it.dorraToList
                        // The footer shows no-more when the server reports no further pages.
                        if (it.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                        loadMoreWrapper.setFooterVisible(true)
                    }
                } else {
                    // Appended pages also assign the whole list here, so dorraToList must
                    // hold every loaded item, not only the newest page.
                    multiTypeAdapter.items = it.dorraToList
                    if (it.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                }
            }
        }

        loadFirstPage()
    }

    /**
     * The three lateinit fields are assigned in onActivityCreated, and every load path depends on
     * them.
     */
    private lateinit var viewModel: ConsultantViewModel
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    private lateinit var loadMoreWrapper: LoadMoreWrapper

    /**
     * It is set in onCreate. Its code is sent with every page request, and the status itself
     * labels the count event.
     */
    internal lateinit var serviceType: PaymentStatus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This throws if the fragment was created without arguments, that is, not through
        // newInstance.
        serviceType = arguments!!.getSerializable("serviceType") as PaymentStatus
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutIds.mine_fragment_consultant_service_list,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * It stays true until the first onStart. That first start is skipped because onActivityCreated
     * has already loaded the first page.
     */
    private var firstResume = true

    override fun onStart() {
        super.onStart()

        // On later starts, for example when returning from a detail screen, only the ToPayment and
        // ToBeProcessed tabs reload; the other tabs keep the list they have.
        if (firstResume) {
            firstResume = false
        } else {
            when (serviceType) {


                PaymentStatus.ToPayment -> {
                    loadFirstPage()
                }
                PaymentStatus.ToBeProcessed -> {
                    loadFirstPage()
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * A full reload covers the list with the loading view. On failure it swaps that view for the
     * failed view, unlike refreshList, which keeps the rows and shows a toast.
     */
    private fun loadFirstPage() {
        with(requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_consultant_service)) {
            showLoading()
        }
        val disposable = viewModel.run {
            // loadedCount is reset before the request, as refreshList also does; loadNextPage
            // leaves it unchanged.
            loadedCount = 0
            loadConsultantPage(
                serviceType.code,
                ConsultantPageReplaceHandler(this),
                {
                    with(requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.flel_mine_consultant_service)) {
                        removeLoadingView()
                        scheduleShowFailed()
                    }
                }
            )
        }
        destroyDisposables.addAll(disposable)
    }

    /**
     * The next page keeps loadedCount and uses the append handler. A failure only switches the
     * footer to its retry state.
     */
    private fun loadNextPage() {
        destroyDisposables.addAll(
            viewModel.loadConsultantPage(
                serviceType.code,
                ConsultantPageAppendHandler(viewModel),
                {
                    // A failed next page shows the footer's retry instead of an error view.
                    loadMoreWrapper.finishLoad(false)
                }
            )
        )
    }

    /**
     * This is the pull-to-refresh path. It resets loadedCount and replaces the list, but shows no
     * loading view, so the current rows stay visible until the result arrives.
     */
    private fun refreshList() {
        val disposable = viewModel.run {
            loadedCount = 0
            loadConsultantPage(
                serviceType.code,
                ConsultantPageReplaceHandler(this),
                { e ->
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_mine_consultant_service).isRefreshing =
                        false

                    this@DorraToListFragment.context!!.run {
                        when (e) {
                            is ApiException -> {
                                // An ApiException with a null code or with an unlisted code shows
                                // the network-retry toast, as does any other error type. For
                                // example, code 1891 shows nothing, while code 500 or an
                                // IOException shows the toast.
                                when (e.code) {
                                    null -> {
                                        getString(StringResourceIds.resources_text_network_exception_and_retry).let {
                                            AppToast.showShort(
                                                this,
                                                it
                                            )
                                        }
                                    }
                                    200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> {
                                        // these codes show no toast
                                    }
                                    else -> {
                                        getString(StringResourceIds.resources_text_network_exception_and_retry).let {
                                            AppToast.showShort(
                                                this,
                                                it
                                            )
                                        }
                                    }
                                }
                            }
                            else -> {
                                getString(StringResourceIds.resources_text_network_exception_and_retry).let {
                                    AppToast.showShort(
                                        this,
                                        it
                                    )
                                }
                            }
                        }
                    }
                }
            )
        }
        destroyDisposables.addAll(disposable)
    }

}
