/*
 * Shows product search results in a paged list and switches its status layout between loading,
 * empty, failed and content. It shares the activity-scoped ProductSearchViewModel with the other
 * fragments. A non-empty searchText or a non-null selectedTag restarts the search through
 * searchProducts. Results come back through productPage, which fills the adapter and sets the
 * load-more footer. Later pages are requested by loadData and handed back through
 * appendNextProductPage.
 */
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
import app.divider.LoadMoreWrapper
import app.mobile.client.feature.product.ColorIds
import app.mobile.client.feature.product.LayoutIds
import app.res.drawable.ViewIds
import product.getProductsByCategory
import product.searchProductByKey
import com.soltalio.yflink.network.model.product.ProductListData
import io.reactivex.Single
import app.product.model.ProductItemModel
import product.search.adapter.ProductItemDelegate
import app.product.list.SearchViewModel as ProductSearchViewModel
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import app.base.BaseFragment
import com.drakeet.multitype.MultiTypeAdapter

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
            val loadingView = LayoutInflater.from(requireContext()).inflate(LayoutIds.resources_layout_loading, null)
            // Only the loading frame's background is changed, to the transparent colour, before
            // the view is handed to the status layout.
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
            // The footer stays hidden until a fromCache page with items arrives, because the other
            // productPage branch never turns it on.
            loadMoreWrapper.setFooterVisible(false)
            rcv.adapter = loadMoreWrapper
            // The failed view's retry button restarts the whole search rather than fetching a next
            // page. It passes the same callback that schedules the failed view.
            failedLayout.bindReloadButton(ViewIds.btn_retry) {
                failedLayout.showLoading()
                destroyDisposables.add(viewModel.searchProducts {
                    failedLayout.scheduleShowFailed()
                })
            }
            // Both the footer's retry text and the load-more trigger request the next page through
            // loadData.
            loadMoreWrapper.setChildClickListener(ViewIds.tv_retry) {
                loadData()
            }
            loadMoreWrapper.setOnLoadMoreListener {
                loadData()
            }
        }
        viewModel.searchText.observe(viewLifecycleOwner) { text ->
            text?.let {
                // Empty text starts no search, so clearing the text leaves the current list and
                // status as they are.
                if (it.isNotEmpty()) {
                    failedLayout.showLoading()
                    destroyDisposables.add(viewModel.searchProducts {
                        failedLayout.scheduleShowFailed()
                    })
                }
            }
        }
        viewModel.selectedTag.observe(viewLifecycleOwner) { data ->
            data?.let {
                failedLayout.showLoading()
                destroyDisposables.add(viewModel.searchProducts {
                    failedLayout.scheduleShowFailed()
                })
            }
        }
        viewModel.productPage.observe(viewLifecycleOwner) { result ->
            result?.let {
                // A fromCache page replaces the list and settles the status layout. An empty list
                // shows the empty view. Three items with hasMore false remove the loading view,
                // show the footer and set it to no more.
                if (it.fromCache) {
                    if (it.dataList.isNotEmpty()) {
                        failedLayout.removeLoadingView()
                        multiTypeAdapter.items = it.dataList
                        loadMoreWrapper.setFooterVisible(true)
                        if (it.hasMore) loadMoreWrapper.finishLoad(true) else loadMoreWrapper.showNoMore()
                    } else {
                        failedLayout.showEmpty()
                    }
                } else {
                    // A page not from cache replaces the items and updates the footer state only,
                    // leaving the status layout untouched.
                    multiTypeAdapter.items = it.dataList
                    if (it.hasMore) loadMoreWrapper.finishLoad(true) else loadMoreWrapper.showNoMore()
                }
            }
        }
    }

    /**
     * Fetches 10 items starting at viewModel.offset. If both search text and a tag are set, the
     * text wins and the key search runs with filterEnabled.
     */
    fun loadData() {
        // Any paging error shows the footer's retry.
        val error: (Throwable) -> Unit = {
            loadMoreWrapper.finishLoad(false)
        }
        // Next page: by search text if set, else by the selected tag
        val single: Single<ProductListData> = if (!viewModel.searchText.value.isNullOrEmpty()) {
            searchProductByKey(viewModel.searchText.value!!, viewModel.offset, 10, viewModel.filterEnabled)
        } else if (viewModel.selectedTag.value != null) {
            getProductsByCategory(viewModel.selectedTag.value!!.id, viewModel.offset, 10)
        } else {
            // With neither text nor tag this Single never emits, so neither callback runs and the
            // footer keeps its current state.
            Single.never()
        }
        val disposable = single.subscribe({
            viewModel.appendNextProductPage(it)
        }, {
            // The ViewModel receives the footer-reset lambda together with the error and decides
            // how to report it.
            viewModel.reportNextPageError(error, it)
        })
        destroyDisposables.add(disposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(LayoutIds.product_fragment_search_result, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
