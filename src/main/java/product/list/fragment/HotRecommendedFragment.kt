/*
 * Shows the hot recommended tags for product search, trying a cached copy first and then the
 * network. Two Singles fetch, map and log the recommendation data. They are concatenated so
 * results reach the shared ViewModel in order, cache first. The ViewModel's suggestions LiveData
 * drives the UI. A non-null list draws the tags and swaps the loading frame for the content.
 * Tapping a tag writes it into selectedTag, which SearchResultFragment observes to start a search.
 */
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
import product.logHotRecommendedFailure
import product.logHotRecommendedStart
import product.logHotRecommendedSuccess
import product.mapHotRecommended
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.google.common.base.Optional
import com.soltalio.yflink.network.model.product.HotRecommendedData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.product.list.SearchViewModel as ProductSearchViewModel
import cn.belnorex.ui.core.taglayout.TabFlowLayout
import app.base.BaseFragment

class HotRecommendedFragment : BaseFragment() {

    lateinit var viewModel: ProductSearchViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to the host activity, so this fragment and SearchResultFragment
        // get the same instance and share selectedTag.
        viewModel = ViewModelProvider(activity!!).get(ProductSearchViewModel::class.java)
        // The loading frame stays up and the content hidden until suggestions delivers a non-null
        // list or errorBlock runs.
        requireView().findViewById<View>(ViewIds.product_fl_loading).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.product_cl_content).visibility = View.GONE
        viewModel.suggestions.observe(viewLifecycleOwner) {
            it?.let {
                tagBean ->
                requireView().findViewById<TabFlowLayout>(ViewIds.product_tb_hot).setTags(tagBean.map { tag -> tag.tagName }) {
                    index ->
                    viewModel.selectedTag.value = tagBean[index]

                }
                requireView().findViewById<View>(ViewIds.product_fl_loading).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.product_cl_content).visibility = View.VISIBLE

            }

        }
        // Hides both the loading frame and the content. It is handed to onSuggestionsError rather
        // than run directly.
        val errorBlock: (Throwable) -> Unit = {
            requireView().findViewById<View>(ViewIds.product_fl_loading).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.product_cl_content).visibility = View.GONE
        }
        // A cache failure is logged with true and then replaced by Optional.absent(), so it never
        // ends the concat and the network request still runs.
        val cache = ServiceProviders.productProvider.getCachedHotRecommendedIds().singleOrError()
                .compose(CommonResponseTransformer<HotRecommendedData>()).compose(IoToMainTransformer<HotRecommendedData>())
                .flatMap(::mapHotRecommended)
                .doOnSuccess { logHotRecommendedSuccess(true, it) }
                .doOnSubscribe { logHotRecommendedStart(true, it) }
                .doOnError { logHotRecommendedFailure(true, it) }
                .map { viewModel.toSuccessResult(it) }
                .onErrorReturnItem(Optional.absent())
        // Unlike the cache Single, errors here are not replaced and reach the subscriber's error
        // callback.
        val net = ServiceProviders.productProvider.getHotRecommendedIds().singleOrError()
                .compose(CommonResponseTransformer<HotRecommendedData>()).compose(IoToMainTransformer<HotRecommendedData>())
                .flatMap(::mapHotRecommended)
                .doOnSuccess { logHotRecommendedSuccess(false, it) }
                .doOnSubscribe { logHotRecommendedStart(false, it) }
                .doOnError { logHotRecommendedFailure(false, it) }
                .map { viewModel.toFailureResult(it) }
        // Both sources in order, delivered on the main thread
        val load = Single.concat(cache, net).observeOn(AndroidSchedulers.mainThread(), true)
        // onSuggestionsLoaded runs once for each source that emits, the cached one first. The true
        // passed to observeOn holds a network error back until the cached item has been delivered.
        destroyDisposables.add(load.subscribe({
            viewModel.onSuggestionsLoaded(it)
        }, {
            viewModel.onSuggestionsError(errorBlock, it)
        }))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(LayoutIds.product_fragment_hot_recommended, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
