/*
 * Shows one product subcategory as a paged list with pull-to-refresh, load-more, and empty,
 * loading and failed states. Requests go through a view model scoped to this fragment.
 * loadFirstPage and pull-to-refresh reset its offset to 0 and use the reset handler, while
 * loadNextPage keeps the offset and uses the merge handler. Every result comes back through the
 * view model's products LiveData, whose observer switches the state views and the footer. The
 * first load waits for onUserShown and runs once per instance; it uses requireView and the
 * lateinit view model, so it must follow onActivityCreated.
 */
package app.product.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.divider.AppToast
import app.divider.LoadMoreWrapper
import app.network.response.ApiException
import app.product.R
import product.search.adapter.ProductItemDelegate
import app.product.list.ProductListMergeHandler
import app.product.list.ProductListResetHandler
import app.product.list.ProductListViewModel as ProductSubListViewModel
import app.product.model.ProductItemModel
import app.ui.empty.EmptyStateViews
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.drakeet.multitype.MultiTypeAdapter

class ProductSubListFragment : BaseFragment() {

    /**
     * 产品分类 ID，初次加载和刷新时需要携带
     */
    private var categoryId: Int = 0

    /**
     * 子分类 ID，如果不指定哪个子分类就传 -1
     */
    private var subCategoryId: Int = -1

    /**
     * Set after the first onUserShown call even if that load fails, so later retries come only
     * from the reload button or pull-to-refresh.
     */
    private var loaded: Boolean = false

    private lateinit var viewModel: ProductSubListViewModel

    private lateinit var adapter: MultiTypeAdapter

    private lateinit var loadMoreWrapper: LoadMoreWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        categoryId = arguments!!.getInt(ARG_PRODUCT_CATEGORY_ID)
        subCategoryId = arguments!!.getInt(ARG_PRODUCT_SUB_CATEGORY_ID, -1)

        savedInstanceState ?: return

        categoryId = savedInstanceState.getInt(ARG_PRODUCT_CATEGORY_ID)
        // subCategoryId is saved with putSerializable as a boxed Int, and getInt reads it back; -1
        // applies when the key is absent.
        subCategoryId = savedInstanceState.getInt(ARG_PRODUCT_SUB_CATEGORY_ID, -1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.product_fragment_sub_list, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so each pager page keeps its own list and offset.
        viewModel = ViewModelProvider(this).get(ProductSubListViewModel::class.java)

        // 设置空布局
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_product_list).apply {
            failedView = EmptyStateViews.createFailedView(requireContext(), R.color.resources_color_ff)
            loadingView = EmptyStateViews.createLoadingView(requireContext(), R.color.resources_color_ff)
            // Inflated without a parent; with the description and icon hidden, the empty state
            // shows only the layout's remaining content on the given background.
            setEmptyView(LayoutInflater.from(requireContext()).inflate(R.layout.resources_layout_empty, null).apply {
                setBackgroundResource(R.color.resources_color_ff)
                findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
            })
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.product_swipe_refresh_layout)
                .setColorSchemeResources(R.color.resources_color_secondary)

        adapter = MultiTypeAdapter().apply {
            register(ProductItemModel::class.java, ProductItemDelegate())
        }
        // The wrapper adds the footer row around the product adapter; the footer stays hidden
        // until a non-empty first page arrives.
        loadMoreWrapper = LoadMoreWrapper(adapter)
        loadMoreWrapper.setFooterVisible(false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = loadMoreWrapper
        }

        // 重试首页
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_product_list)
                .bindReloadButton(R.id.btn_retry) {
                    loadFirstPage()
                }

        requireView().findViewById<SwipeRefreshLayout>(R.id.product_swipe_refresh_layout).setOnRefreshListener {
            // Offset 0 together with the reset handler replaces the list instead of appending to
            // it.
            viewModel.offset = 0
            fun onError(e: Throwable) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.product_swipe_refresh_layout).isRefreshing = false
                with(requireContext()) {
                    // An ApiException with a null code or with a code not listed below shows the
                    // network toast, as does any other error; the listed codes end the refresh
                    // without a toast.
                    when (e) {
                        is ApiException -> {
                            when (e.code) {
                                null -> AppToast.showToast(requireContext(), getString(R.string.resources_text_network_exception_and_retry))
                                // 以下错误码不弹 Toast
                                200009, 200010, 200016, 200026, 1891, 1876 -> {
                                }
                                200414, 1895, 200415 -> {
                                }
                                else -> AppToast.showToast(requireContext(), getString(R.string.resources_text_network_exception_and_retry))
                            }
                        }
                        else -> AppToast.showToast(requireContext(), getString(R.string.resources_text_network_exception_and_retry))
                    }
                }
            }
            // On success, the observer stops the spinner; on failure, onError stops it.
            destroyDisposables.add(viewModel.loadProducts(categoryId, subCategoryId,
                    onSuccess = ProductListResetHandler(viewModel),
                    onError = ::onError))
        }

        // Both the footer retry button and reaching the end of the list request the next page.
        loadMoreWrapper.apply {
            setChildClickListener(R.id.tv_retry) { loadNextPage() }
            setOnLoadMoreListener { loadNextPage() }
        }

        viewModel.products.observe(viewLifecycleOwner) {
            // Null values are skipped; any other emission clears the loading view first.
            it ?: return@observe
            requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_product_list).removeLoadingView()
            // When isFirstPage is set, the list is handled as a first page. The refresh spinner
            // stops, and an empty list shows the empty view instead of rows.
            if (it.isFirstPage) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.product_swipe_refresh_layout).isRefreshing = false
                if (it.productList.isEmpty()) requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_product_list).showEmpty()
                else {
                    requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_product_list).removeEmptyView()
                    adapter.items = it.productList
                    // hasMore is set when no further pages remain: the footer then shows no-more.
                    if (it.hasMore) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
                    loadMoreWrapper.setFooterVisible(true)
                }
            } else {
                // The emitted productList replaces all items, not only the new page.
                adapter.items = it.productList
                if (it.hasMore) loadMoreWrapper.showNoMore() else loadMoreWrapper.finishLoad(true)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        with(outState) {
            putInt(ARG_PRODUCT_CATEGORY_ID, categoryId)
            putSerializable(ARG_PRODUCT_SUB_CATEGORY_ID, subCategoryId)
        }
    }

    /**
     * Loads lazily the first time the page is shown; later calls return at once.
     */
    override fun onUserShown() {
        if (loaded) return
        loadFirstPage()
        loaded = true
    }

    private fun loadFirstPage() {
        // Shows the full-page loading state; on failure it is replaced by the failed view, whose
        // retry button calls this method again.
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_product_list).showLoading()
        fun onError(e: Throwable) {
            requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_product_list).removeLoadingView()
            requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_product_list).scheduleShowFailed()
        }
        viewModel.offset = 0
        destroyDisposables.add(viewModel.loadProducts(categoryId, subCategoryId,
                onSuccess = ProductListResetHandler(viewModel),
                onError = ::onError)
        )
    }

    /**
     * The offset is not reset here, so the request continues from the view model's current
     * position. Errors only switch the footer to its retry state.
     */
    private fun loadNextPage() {
        fun onError(e: Throwable) {
            loadMoreWrapper.finishLoad(false)
        }
        // The merge handler is used here instead of the reset handler, so results extend the
        // current list.
        destroyDisposables.add(
                viewModel.loadProducts(categoryId, subCategoryId,
                        onSuccess = ProductListMergeHandler(viewModel),
                        onError = ::onError)
        )
    }

    companion object {

        private const val ARG_PRODUCT_CATEGORY_ID = "productCategoryId"

        /**
         * Public because the parent fragment writes the subcategory ID with it; the category key
         * is private but has the same string value as the parent's key.
         */
        const val ARG_PRODUCT_SUB_CATEGORY_ID = "productSubCategoryId"
    }
}
