package product.list.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.account.session.ServiceProviders
import app.mobile.client.feature.product.LayoutIds
import app.res.drawable.ViewIds
import product.ProductRepository
import app.mobile.client.feature.product.viewmodel.ProductSearchViewModel
import cn.belnorex.ui.core.taglayout.TabFlowLayout
import app.base.BaseFragment

/**
 * Shows hot tags. Tapping one sets selectedTag, which SearchResultFragment observes to start a
 * search.
 */
class HotRecommendedFragment : BaseFragment() {

    lateinit var viewModel: ProductSearchViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to the activity, so this fragment and SearchResultFragment share
        // one instance. activity!! throws if the fragment is not attached.
        viewModel = ViewModelProvider(activity!!).get(ProductSearchViewModel::class.java)
        // Loading stays visible and content hidden until suggestions arrive or an error clears
        // both.
        requireView().findViewById<View>(ViewIds.product_fl_loading).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.product_cl_content).visibility = View.GONE
        viewModel.suggestions.a(this) {
            // A null value leaves the loading state unchanged.
            it?.let {
                tagBean ->
                requireView().findViewById<TabFlowLayout>(ViewIds.product_tb_hot).setTags(tagBean.map { tag -> tag.name }) {
                    index ->
                    viewModel.selectedTag.b(tagBean[index])

                }
                requireView().findViewById<View>(ViewIds.product_fl_loading).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.product_cl_content).visibility = View.VISIBLE

            }

        }
        // On failure neither loading nor content is shown.
        val errorBlock: (Throwable) -> Unit = {
            requireView().findViewById<View>(ViewIds.product_fl_loading).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.product_cl_content).visibility = View.GONE
        }
        // The cache and network chains differ only in the source flag given to the log calls and
        // in the final mapping to suggestions.
        val cache = k.b.b.a.a.b(k.b.b.a.a.a(ServiceProviders.productProvider.cachedHotRecommended()))
                .a(t.a.w.e_2(ProductRepository::extractHotTags))
                .b(t.a.w.c_2 { ProductRepository.logHotRecommendedSuccess(true, it) })
                .c(t.a.w.c_2 { ProductRepository.logHotRecommendedStart(true, it) })
                .a(t.a.w.c_2 { ProductRepository.logHotRecommendedFailure(true, it) })
                .b(t.a.w.e_2 { ProductSearchViewModel.toCachedSuggestions(it) })
                .a(k.g.b.a.a.a)
        val net = k.b.b.a.a.b(k.b.b.a.a.a(ServiceProviders.productProvider.hotRecommended()))
                .a(t.a.w.e_2(ProductRepository::extractHotTags))
                .b(t.a.w.c_2 { ProductRepository.logHotRecommendedSuccess(false, it) })
                .c(t.a.w.c_2 { ProductRepository.logHotRecommendedStart(false, it) })
                .a(t.a.w.c_2 { ProductRepository.logHotRecommendedFailure(false, it) })
                .b(t.a.w.e_2 { ProductSearchViewModel.toRemoteSuggestions(it) })
        // Both sources in order, delivered on the main thread
        val load = t.a.o_2.a(cache, net).a(t.a.u.a.a.a(), true)
        destroyDisposables.a(load.a(t.a.w.c_2 {
            // Every emission from either source goes through onSuggestionsLoaded.
            ProductSearchViewModel.onSuggestionsLoaded(viewModel, it)
        }, t.a.w.c_2 {
            // errorBlock is handed to the view model so it can reset this fragment's views.
            ProductSearchViewModel.onSuggestionsError(viewModel, errorBlock, it)
        }))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(LayoutIds.product_fragment_hot_recommended, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
