package product.list.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.empty.EmptyStateViews
import app.mobile.client.core.ui.loadmore.LoadMoreWrapper
import app.mobile.client.feature.product.ColorIds
import app.mobile.client.feature.product.LayoutIds
import app.res.drawable.ViewIds
import product.ProductRepository
import app.product.model.ProductItemModel
import product.search.adapter.ProductItemDelegate
import app.mobile.client.feature.product.viewmodel.ProductSearchViewModel
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import app.base.BaseFragment
import com.drakeet.multitype.MultiTypeAdapter

/**
 * Lists products for the shared view model's search text or selected tag and pages more in on
 * demand.
 */
class SearchResultFragment : BaseFragment() {

    lateinit var multiTypeAdapter: MultiTypeAdapter

    lateinit var loadMoreWrapper: LoadMoreWrapper

    lateinit var viewModel: ProductSearchViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(activity!!).get(ProductSearchViewModel::class.java)
        val failedLayout = requireView().findViewById<FailedLoadingEmptyLayout>(ViewIds.product_fle_status)
        with(failedLayout) {
            setEmptyView(EmptyStateViews.createNoResultView(requireContext()))
            setFailedView(LayoutIds.resources_layout_failed)
            // Inflated with no parent, so the loading root's layout params are not applied at
            // inflate time.
            val loadingView = LayoutInflater.from(requireContext()).inflate(LayoutIds.resources_layout_loading, null)
            // The loading layout's own background is replaced with a transparent colour.
            loadingView.findViewById<View>(ViewIds.fl_loading).background = ColorDrawable(loadingView.resources.getColor(ColorIds.ui_core_transparent))
            setLoadingView(loadingView)
            showLoading()
        }
        requireView().findViewById<RecyclerView>(ViewIds.product_rcv_list).let {
            rcv ->
            rcv.layoutManager = LinearLayoutManager(context)
            multiTypeAdapter = MultiTypeAdapter()
            multiTypeAdapter.register(ProductItemModel::class.java, ProductItemDelegate())
            loadMoreWrapper = LoadMoreWrapper(multiTypeAdapter)
            // The footer stays hidden until a non-empty cached page arrives, so it never shows
            // over the loading or empty state.
            loadMoreWrapper.setFooterVisible(false)
            rcv.adapter = loadMoreWrapper
            // Retry re-runs the whole search, and its failure callback schedules the failed view.
            failedLayout.bindReloadButton(ViewIds.btn_retry) {
                failedLayout.showLoading()
                destroyDisposables.a(viewModel.search {
                    failedLayout.scheduleShowFailed()
                })
            }
            // Both the footer retry and load-more fetch the next page through loadData.
            loadMoreWrapper.setChildClickListener(ViewIds.tv_retry) {
                loadData()
            }
            loadMoreWrapper.setOnLoadMoreListener {
                loadData()
            }
        }
        viewModel.searchText.a(this) { text ->
            text?.let {
                // Empty text is ignored, so clearing the query does not start a search.
                if (it.isNotEmpty()) {
                    failedLayout.showLoading()
                    destroyDisposables.a(viewModel.search {
                        failedLayout.scheduleShowFailed()
                    })
                }
            }
        }
        viewModel.selectedTag.a(this) { data ->
            data?.let {
                failedLayout.showLoading()
                destroyDisposables.a(viewModel.search {
                    failedLayout.scheduleShowFailed()
                })
            }
        }
        viewModel.productPage.a(this) { result ->
            result?.let {
                // Only a page with cache set leaves the loading state, either to the empty view or
                // to content with the footer. Other pages only update items and the load-more
                // state, so they never switch to the empty view.
                if (it.cache) {
                    if (it.tags.isNotEmpty()) {
                        failedLayout.removeLoadingView()
                        multiTypeAdapter.items = it.tags
                        loadMoreWrapper.setFooterVisible(true)
                        loadMoreWrapper.finishLoad(it.hasMore)
                    } else {
                        failedLayout.showEmpty()
                    }
                } else {
                    multiTypeAdapter.items = it.tags
                    loadMoreWrapper.finishLoad(it.hasMore)
                }
            }
        }
    }

    fun loadData() {
        // Any paging error ends paging with "no more" rather than retrying.
        val error: (Throwable) -> Unit = {
            loadMoreWrapper.showNoMore()
        }
        // Next page: by search text if set, else by the selected tag
        val single = if (!viewModel.searchText.a().isNullOrEmpty()) {
            ProductRepository.search(viewModel.searchText.a()!!, viewModel.offset, 10, viewModel.searchType)
        } else if (viewModel.selectedTag.a() != null) {
            ProductRepository.searchByCategory(viewModel.selectedTag.a()!!.id, viewModel.offset, 10)
        } else {
            t.a.x.e.d.p_2.a
        }
        val disposable = single.a(t.a.w.c_2 {
            ProductSearchViewModel.onMoreProductsLoaded(viewModel, it)
        }, t.a.w.c_2 {
            ProductSearchViewModel.onMoreProductsError(error, it)
        })
        destroyDisposables.a(disposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(LayoutIds.product_fragment_search_result, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
