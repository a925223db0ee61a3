/*
 * Shows one category of claim records as a paged list with pull-to-refresh, load-more and, for
 * completed records, a status filter. The category arrives as a serialized argument from
 * newInstance and is read in onCreate. onActivityCreated then wires the views, observes the view
 * model's claimRecords and starts the first load. Three request paths share one observer:
 * reloadRecords for full-screen loads, refreshRecords for swipe and filter changes, and
 * loadNextPage for paging. They differ only in handler, in whether loadedCount is reset, and in
 * how a failure is handled.
 */
package mine.claimrecord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.empty.EmptyStateViews
import app.divider.AppToast
import app.divider.LoadMoreWrapper
import app.divider.PickItem
import app.module.mine.R
import app.mine.payment.model.ProcessStatusFilter
import k.r.b.e.e.e0.claimrecord.ClaimRecordItemModel
import k.r.b.e.e.e0.claimrecord.ClaimRecordTypeItem
import app.module.mine.ui.claimrecord.adapter.ClaimRecordAdapter
import app.dorrato.detail.ClaimListHandler
import app.dorrato.detail.ClaimRecordAppendHandler
import app.dorrato.detail.ClaimRecordViewModel
import app.network.response.ApiException
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.library.resources.widget.FilterLinearLayout
import app.rx.StickyEventBus
import app.base.BaseFragment
import kotlinx.android.synthetic.main.mine_fragment_claim_record_list.*
import app.module.resources.R as ResourcesR

class ClaimRecordListFragment : BaseFragment() {
    companion object {
        /**
         * Callers must build the fragment through this factory; onCreate force-unwraps arguments
         * and casts the "recordType" entry, so a bare constructor call would crash there.
         */
        fun newInstance(claimRecordType: ProcessStatusFilter): ClaimRecordListFragment {
            val fragment = ClaimRecordListFragment()
            val args = Bundle()
            args.putSerializable("recordType", claimRecordType)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var viewModel: ClaimRecordViewModel

    lateinit var multiTypeAdapter: MultiTypeAdapter
    lateinit var loadMoreWrapper: LoadMoreWrapper
    lateinit var claimRecordType: ProcessStatusFilter
    lateinit var filterView: FilterLinearLayout<Int>
    /**
     * Filter id sent with every request; 0 matches the first PickItem, so a new fragment asks for
     * the unfiltered list until FilterSelectListener changes it.
     */
    var filterValue = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        claimRecordType = arguments!!.getSerializable("recordType") as ProcessStatusFilter
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mine_fragment_claim_record_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model must exist before reloadRecords at the end of this method, since every
        // request goes through it.
        viewModel = ViewModelProviders.of(this).get(ClaimRecordViewModel::class.java)

        flel_claim_record.let {
            it.setFailedView(EmptyStateViews.createFailedView(context!!, R.color.resources_color_background))
            it.setLoadingView(EmptyStateViews.createLoadingView(context!!, R.color.resources_color_background))
            it.setEmptyView(
                    EmptyStateViews.createEmptyView(
                            context!!,
                            R.color.resources_color_background,
                            R.string.resources_text_no_record,
                            iconRes = R.drawable.resources_ic_no_record
                    )
            )
        }
        srl_claim_record.setColorSchemeResources(R.color.resources_color_secondary)

        filterView = view!!.findViewById(R.id.fll_claim_record_filter)

        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(ClaimRecordItemModel::class.java, ClaimRecordAdapter())
        loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter)
        // The footer stays hidden until a non-empty first page arrives, so empty or loading
        // screens show no load-more row.
        loadMoreWrapper.setFooterVisible(false)
        rv_claim_record.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = loadMoreWrapper
        }
        // Each PickItem id (0 to 3) is the value FilterSelectListener writes into filterValue.
        val filterData = arrayListOf(
                PickItem(0, getString(R.string.resources_text_all)),
                PickItem(1, getString(R.string.resources_text_compensated)),
                PickItem(2, getString(R.string.resources_text_cancellation_compensation)),
                PickItem(3, getString(R.string.resources_text_refusal_to_compensate))
        )
        filterView.setFilterData(filterData)

        flel_claim_record.bindReloadButton(R.id.btn_retry) { reloadRecords() }

        srl_claim_record.setOnRefreshListener {
            refreshRecords()
        }

        loadMoreWrapper.setChildClickListener(R.id.tv_retry) {
            loadNextPage()
        }
        loadMoreWrapper.setOnLoadMoreListener {
            loadNextPage()
        }

        filterView.setItemSelectedListener(FilterSelectListener(this))

        // Every emission lands here, whichever call triggered it; isFirstPage on the emitted value
        // decides whether to settle the refresh spinner and empty state or only to update the
        // footer.
        viewModel.claimRecords.observe(viewLifecycleOwner) {
            it?.apply {
                val eventBus = StickyEventBus.getInstance()
                // The total count is rebroadcast, tagged with this fragment's category, on every
                // emission, appended pages included.
                val typeItem = ClaimRecordTypeItem(claimRecordType, it.totalCount)
                // only post while someone is subscribed
                if (eventBus.bus.hasObservers()) {
                    eventBus.bus.onNext(typeItem)
                }
                flel_claim_record.removeLoadingView()
                group_claim_record_description.visibility = View.VISIBLE
                if (isFirstPage) {
                    srl_claim_record.isRefreshing = false
                    if (it.claimRecordList.isEmpty()) {
                        flel_claim_record.showEmpty()
                    } else {
                        flel_claim_record.removeEmptyView()
                        multiTypeAdapter.items = it.claimRecordList
                        // For example, a first page that is also the last shows the no-more
                        // footer; otherwise finishLoad(true) leaves the footer ready for the next
                        // scroll trigger.
                        if (it.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                        loadMoreWrapper.setFooterVisible(true)
                    }
                } else {
                    multiTypeAdapter.items = it.claimRecordList
                    if (it.isLastPage) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                }
            }
        }

        // Called last so the observer above is already registered when the first result arrives.
        reloadRecords()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Full-screen load used for the first load and for the failed view's retry button. It shows
     * the filter bar only for Complete and shows the loading view. On failure it swaps in the
     * failed view and hides the description group.
     */
    fun reloadRecords() {
        when (claimRecordType) {
            ProcessStatusFilter.All,
            ProcessStatusFilter.Processing -> {
                fll_claim_record_filter.visibility = View.GONE
            }
            ProcessStatusFilter.Complete -> {
                fll_claim_record_filter.visibility = View.VISIBLE
            }
        }
        flel_claim_record.showLoading()
        // Zeroing loadedCount before the request is what separates a fresh load from loadNextPage,
        // which leaves the count as it is.
        viewModel.loadedCount = 0
        destroyDisposables.addAll(
                viewModel.requestClaimRecords(claimRecordType.code, filterValue, ClaimListHandler(viewModel), {
                    flel_claim_record.removeLoadingView()
                    flel_claim_record.scheduleShowFailed()
                    group_claim_record_description.visibility = View.GONE
                })
        )
    }

    /**
     * Swipe and filter-change reload that keeps the current content on screen; on failure it only
     * stops the spinner and may show a toast.
     */
    fun refreshRecords() {
        viewModel.loadedCount = 0
        destroyDisposables.addAll(
                viewModel.requestClaimRecords(claimRecordType.code, filterValue, ClaimListHandler(viewModel), {
                    srl_claim_record.isRefreshing = false
                    val context = context!!
                    // Any non-ApiException, or an ApiException with a null code, gets the retry
                    // toast; listed codes such as 1895 or 200009 end silently, and any other code
                    // falls through to the same toast.
                    when (it) {
                        !is ApiException -> AppToast.show(context, context.getString(ResourcesR.string.resources_text_network_exception_and_retry))
                        else -> {
                            when (it.code) {
                                null -> AppToast.show(context, context.getString(ResourcesR.string.resources_text_network_exception_and_retry))

                                200414,
                                1895,
                                200415, -> {
                                    // no toast for these codes
                                }
                                200009,
                                200010,
                                200016,
                                200026,
                                1891,
                                1876, -> {
                                    // no toast for these codes
                                }
                                else -> AppToast.show(context,
                                        context.getString(ResourcesR.string.resources_text_network_exception_and_retry))
                            }
                        }
                    }
                })
        )
    }

    /**
     * Both the scroll trigger and the footer retry call this. Any failure puts the footer into the
     * retry state.
     */
    fun loadNextPage() {
        // Unlike the other two request paths, this one passes ClaimRecordAppendHandler and leaves
        // loadedCount untouched.
        destroyDisposables.addAll(
                viewModel.requestClaimRecords(claimRecordType.code, filterValue, ClaimRecordAppendHandler(viewModel), {
                    loadMoreWrapper.finishLoad(false)
                })
        )
    }
}
