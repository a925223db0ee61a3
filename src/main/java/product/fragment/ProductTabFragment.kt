/*
 * Hosts the product tab: a search entry, a quick-match dialog button and a tab strip over a pager
 * with one child fragment per product category. onActivityCreated wires the views, listens for
 * ProductRef events that move the pager, observes the view model's categories and finally starts
 * loadProducts. loadProducts fetches and maps category data, then hands the result or error to the
 * view model. Each non-null categories value rebuilds the pages. onUserShown shows an area
 * reminder dialog until a stored flag records that it was shown.
 */
package product.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.rx.StickyEventBus
import app.ui.dialog.DialogHelper
import com.alibaba.android.arouter.facade.annotation.Route
import app.model.holder.ProductRef
import app.route.hooks.TaskRouter
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.product.ProductCategoryData
import app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.network.config.ArrayListBuilder
import kotlinx.android.synthetic.main.product_fragment_main_tab.*
import product.R
import product.logCategoryListFailure
import product.logCategoryListStart
import product.logCategoryListSuccess
import product.mapCategories
import com.soltalio.yflink.network.model.product.ProductCategory
import app.product.category.ProductCategoryFragment
import app.product.category.ProductSubListFragment
import app.product.quickmatch.ProductQuickMatchDialog
import app.product.list.CategoryViewModel as ProductTabViewModel
import app.ui.adapter.TabFragmentAdapter
import app.ui.empty.EmptyStateViews
import resources.R as ResourcesR

@Route(path = "/product/ProductTabFragment")
class ProductTabFragment : BaseFragment() {

    /**
     * Created with ViewModelProvider(this), so it is scoped to this fragment rather than shared
     * with the host activity.
     */
    private lateinit var viewModel: ProductTabViewModel

    /**
     * Starts with no pages; updateData fills it once categories arrive.
     */
    private lateinit var productListPagerAdapter: TabFragmentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.product_fragment_main_tab, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ProductTabViewModel::class.java)
        // The failed and loading views are installed before the loadProducts call at the end of
        // this method, which shows the loading view at once.
        flel_product_tab.setFailedView(
            EmptyStateViews.createFailedView(context!!, R.color.resources_color_ff)
        )
        flel_product_tab.setLoadingView(
            EmptyStateViews.createLoadingView(context!!, R.color.resources_color_ff)
        )

        // Retry reruns the whole fetch and adds a new subscription to destroyDisposables.
        flel_product_tab.bindReloadButton(R.id.btn_retry) {

            loadProducts()
        }

        rrl_search.setOnClickListener {
            TaskRouter.navigateWithContext(
                it.context,
                "/product/ProductSearchActivity"
            )
        }

        iv_three_match.setOnClickListener {
            // fragmentManager is null while the fragment isn't attached, and then the tap does
            // nothing.
            fragmentManager?.let {
                ProductQuickMatchDialog().show(it)
            }
        }

        productListPagerAdapter = TabFragmentAdapter(childFragmentManager, emptyList(), null)

        svp_product_content.adapter = productListPagerAdapter

        // Links the tab strip to the pager so that tapping a tab and swiping pages stay in sync.
        tl_indicator.setupWithViewPager(svp_product_content)

        destroyDisposables.addAll(
            StickyEventBus.getInstance().bus.ofType(ProductRef::class.java).subscribe {
                if (it != null) {
                    // The value from `AppUtils.parseInt` becomes the page index directly, and 0 is passed as
                    // its second argument.
                    svp_product_content.currentItem = AppUtils.parseInt(it.productId, 0)
                }
            }

        )

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. A null
        // value is ignored and leaves the loading view up.
        viewModel.categories.observe(viewLifecycleOwner) {
            if (it != null) {
                flel_product_tab.removeLoadingView()
                tl_indicator.visibility = View.VISIBLE
                svp_product_content.visibility = View.VISIBLE
                val categoryFragmentList = mutableListOf<Fragment>()
                val titles = mutableListOf<String>()
                // A category with no sub-titles gets a flat ProductSubListFragment with
                // sub-category id -1, and any other gets a ProductCategoryFragment with its
                // sub-title list. For example, categories [A (no subs), B (2 subs)] give pages
                // [SubList(A, -1), Category(B)] and titles [A, B], so pages and titles line up by
                // index.
                it.forEach { category ->
                    if (category.subTitleList.isEmpty()) {
                        val fragment = ProductSubListFragment()
                        fragment.arguments = Bundle().apply {
                            putInt("productCategoryId", category.categoryId)
                            putInt("productSubCategoryId", -1)
                        }
                        categoryFragmentList.add(fragment)
                        titles.add(category.categoryName)
                    } else {
                        val fragment = ProductCategoryFragment()
                        fragment.arguments = Bundle().apply {
                            putInt("productCategoryId", category.categoryId)
                            putSerializable("productSubTitleList", category.subTitleList)
                        }
                        categoryFragmentList.add(fragment)
                        titles.add(category.categoryName)
                    }
                }
                productListPagerAdapter.updateData(categoryFragmentList, titles)
                // With a limit equal to the category count, every page stays in memory once
                // created, so switching tabs doesn't rebuild it; five categories give a limit of
                // 5.
                svp_product_content.offscreenPageLimit = it.size
            }
        }
        loadProducts()
    }

    /**
     * The request is built anew on each call. The provider's result goes through the common
     * response transformer, moves to the main thread, is mapped to categories and is logged at
     * subscribe, success and error.
     */
    fun loadProducts() {
        // 展示加载中
        flel_product_tab.showLoading()

        // Not run here; it is handed to viewModel.onCategoriesError together with the throwable.
        val errorBlock: (Throwable) -> Unit = {
            flel_product_tab.removeLoadingView()
            flel_product_tab.scheduleShowFailed()
        }

        val product = ServiceProviders.productProvider.getCategoryIds().singleOrError()
            .compose(CommonResponseTransformer<ProductCategoryData>())
            .compose(IoToMainTransformer<ProductCategoryData>())
            .flatMap { mapCategories(it) }
            .doOnSubscribe { logCategoryListStart(false, it) }
            .doOnSuccess { logCategoryListSuccess(false, it) }
            .doOnError { logCategoryListFailure(false, it) }

        // map converts the categories into the view model's optional form. onErrorResumeNext
        // replaces any failure of the request with viewModel.fetchCategories, so onCategoriesError
        // sees only errors from that fallback or from map.
        destroyDisposables.addAll(
            product
                .map { ProductTabViewModel.toCategoryOptional(it) }
                .onErrorResumeNext { it: Throwable -> viewModel.fetchCategories(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    viewModel.onCategoriesLoaded(it)
                }, {
                    viewModel.onCategoriesError(errorBlock, it)
                })
        )
    }

    override fun onUserShown() {
        // The reminder shows only while app_product_region is 0, which is also the default when it
        // was never stored. It is written as 1 right after show(), so the dialog appears once even
        // if the user leaves without opening settings.
        if (ArrayListBuilder.getPreference("app_product_region", 0) == 0) {
            val context = context!!
            DialogHelper(context, ResourcesR.layout.resources_dialog_two_choose, 0).apply {
                setText(ResourcesR.id.tv_title, context.getString(ResourcesR.string.resources_text_product_current_area_reminder))
                dialog.findViewById<TextView>(ResourcesR.id.tv_left_text_choose).setTextColor(
                    ContextCompat.getColor(this.context, ResourcesR.color.resources_color_33)
                )
                setText(ResourcesR.id.tv_right_text_choose, context.getString(ResourcesR.string.resources_text_go_to_set))
                findView<TextView>(ResourcesR.id.tv_title).textSize = 14F
                setOnClick(ResourcesR.id.tv_left_text_choose) {
                    dialog.dismiss()
                }
                // Outside taps can't close the dialog. The left choice dismisses it, while the
                // right choice opens settings without dismissing it.
                dialog.setCanceledOnTouchOutside(false)
                setOnClick(R.id.tv_right_text_choose) {
                    TaskRouter.navigateWithContext(
                        this@ProductTabFragment.context!!,
                        "/mine/SettingActivity"
                    )
                }
                show()
            }
            ArrayListBuilder.put("app_product_region", 1 as Any)
        }
    }
}
