/*
 * Hosts the home tab as a RecyclerView whose items come from each HomePageModel published on the
 * view model's homeTabLiveData, rendered through a MultiTypeAdapter with one binder per model
 * class. onActivityCreated must run before onUserShown, since it assigns the lateinit viewModel
 * that the load path reads. The first show with no data runs a cached-then-network load, and later
 * shows refresh through loadHomeTab. IntWrapper events from the sticky bus show or hide a reminder
 * column, and tapping that column fetches a base url and opens its agentassist page. Every
 * subscription is added to destroyDisposables.
 */
package app.settings.rx

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.R
import app.account.session.ServiceProviders
import app.base.BaseFragment
import app.home.HomeTabViewModel
import app.home.model.HomePageModel
import app.home.model.NewsBriefAreaModel
import app.home.model.OperationCardAreaModel
import app.home.model.ProductCategoryModel
import app.home.model.ProductListModel
import app.home.model.ShopEntryModel
import app.home.model.TopBannerAreaModel
import app.logging.Log2
import app.model.holder.IntWrapper
import app.network.response.EmptyResponseException
import app.rx.StickyEventBus
import app.route.hooks.TaskRouter
import app.ui.empty.EmptyStateViews
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import cn.belnorex.ui.core.roundview.RoundConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.library.resources.widget.CustomRecyclerView
import com.soltalio.yflink.library.resources.widget.banner.BannerView
import com.soltalio.yflink.network.model.setting.EsubBaseUrlResponse
import app.home.RxUtils
import app.home.applySchedulers
import com.google.common.base.Optional
import home.feature.product.IshopBinder
import home.feature.product.NewsBriefBinder
import home.feature.product.OperationCardBinder
import home.feature.product.ProductCategoryBinder
import home.feature.product.ProductContentBinder
import home.feature.product.TopBannerBinder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.ViewModelProvider

@Route(path = "/home/HomeTabFragment")
class HomeTabFragment : BaseFragment() {

    /**
     * Both banners are paused while the tab is hidden and resumed in onUserShown; the safe calls
     * skip this when the view is already gone.
     */
    override fun onUserHidden() {
        view?.findViewById<BannerView>(R.id.bv_top_view)?.pause()
        view?.findViewById<BannerView>(R.id.bv_news_brief)?.pause()
    }

    override fun onUserShown() {
        view?.findViewById<BannerView>(R.id.bv_top_view)?.resume()
        view?.findViewById<BannerView>(R.id.bv_news_brief)?.resume()

        // concat subscribes to the network fetch only after the cached fetch completes, so cached
        // content shows first. The startWith pair is emitted before either fetch. Items that fail
        // hasPage are dropped, and any error shows the failed layout.
        if (viewModel.homeTabLiveData.value == null) {
            // One handler instance serves both fetches, so an error from either source ends in the
            // same failed layout.
            val errorBlock = FailedLayoutErrorHandler(this)
            val request: Disposable = Observable.concat(
                viewModel.fetchHomeTab(true)
                    .map(HomeTabViewModel::wrapCached)
                    .startWith(Pair.create(true, Optional.absent())),
                viewModel.fetchHomeTab(false)
                    .map(HomeTabViewModel::wrapUncached)
            )
                .filter(HomeTabViewModel::hasPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { HomeTabViewModel.publishPage(viewModel, it) },
                    { HomeTabViewModel.notifyError(viewModel, errorBlock, it) }
                )

            // Kept in destroyDisposables with the fragment's other subscriptions so the load can
            // be disposed along with them.
            destroyDisposables.addAll(request)
        } else {
            // Data is already present, for example after the ViewModel outlived a recreated view,
            // so only a refresh runs instead of the cached-then-network load.
            refreshData()
        }
    }

    /**
     * The lambda passed to loadHomeTab stops the swipe spinner, whereas retryLoad passes one that
     * shows the failed layout; this is the only difference between the two paths.
     */
    fun refreshData() {
        val disposable: Disposable =
            viewModel.loadHomeTab {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_home_tab).isRefreshing = false
            }
        destroyDisposables.addAll(disposable)
    }

    /**
     * Assigned in onActivityCreated; any earlier read throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: HomeTabViewModel
    lateinit var multiTypeAdapter: MultiTypeAdapter
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment's ViewModelStore, so the same instance and its LiveData value
        // survive configuration changes.
        viewModel = ViewModelProvider(this).get(HomeTabViewModel::class.java)
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_tab)
            .setFailedView(EmptyStateViews.createFailedView(requireContext(), R.color.resources_color_ff))
        // Pull-to-refresh starts disabled, so the refresh listener attached below only fires once
        // the layout is enabled.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_home_tab).isEnabled = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_home_tab).setColorSchemeResources(R.color.resources_color_secondary)
        // Each class that buildDisplayItems may return needs a binder here; an item of any other
        // class has no binder to render it.
        multiTypeAdapter = MultiTypeAdapter().apply {
            register(TopBannerAreaModel::class.java, TopBannerBinder())
            register(OperationCardAreaModel::class.java, OperationCardBinder())
            register(NewsBriefAreaModel::class.java, NewsBriefBinder())
            register(ShopEntryModel::class.java, IshopBinder())
            register(ProductListModel::class.java, ProductContentBinder())
            register(ProductCategoryModel::class.java, ProductCategoryBinder())
        }
        requireView().findViewById<CustomRecyclerView>(R.id.rv_home_tab).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<CustomRecyclerView>(R.id.rv_home_tab).adapter = multiTypeAdapter
        requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_tab).bindReloadButton(R.id.btn_retry) { retryLoad() }
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_home_tab).setOnRefreshListener { onRefresh() }
        requireView().findViewById<ImageView>(R.id.iv_logo_full_name).setOnClickListener { onLogoClick(it) }
        requireView().findViewById<RoundConstraintLayout>(R.id.rcl_push_resident_column).setOnClickListener { requestEsubUrl(it) }
        // The scroll listener only logs the first child's offset and changes nothing.
        requireView().findViewById<CustomRecyclerView>(R.id.rv_home_tab).addOnScrollListener(HomeTabScrollListener())
        // ofType keeps only IntWrapper events from the shared bus; each one updates the reminder
        // column.
        destroyDisposables.addAll(
            StickyEventBus.getInstance().bus
                .ofType(IntWrapper::class.java)
                .subscribe { value: IntWrapper? -> onRemindChanged(value) }
        )
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // showItems never runs against a dead view.
        viewModel.homeTabLiveData.observe(viewLifecycleOwner) { model: HomePageModel? -> showItems(model) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_fragment_main_tab, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onRefresh() {
        refreshData()
    }

    private fun onLogoClick(view: View) {
    }

    private fun requestEsubUrl(view: View) {
        // doOnError sits before the map, so it only logs failures of the request itself; a
        // response with a null url passes doOnNext as a success and then fails in the map. Every
        // error ends in ignoreError.
        val disposable: Disposable = applySchedulers(RxUtils.wrap(ServiceProviders.settingProvider.getEsubBaseUrl()))
            .doOnSubscribe { logRequestStart(it) }
            .doOnNext { logUrlSuccess(it) }
            .doOnError { logUrlError(it) }
            .map { it.url?.let { _ -> it } ?: kotlin.run { throw EmptyResponseException() } }
            .subscribe({ openAgentAssist(it) }, { ignoreError(it) })
        destroyDisposables.addAll(disposable)
    }

    /**
     * Wired to the retry button of the failed layout; if loading fails again, the failed state is
     * shown once more.
     */
    private fun retryLoad() {
        val disposable: Disposable =
            viewModel.loadHomeTab {
                requireView().findViewById<FailedLoadingEmptyLayout>(R.id.flel_home_tab).scheduleShowFailed()
            }
        destroyDisposables.addAll(disposable)
    }

    private fun openAgentAssist(response: EsubBaseUrlResponse) {
        // url is non-null here because the map in requestEsubUrl rejects null urls; a url of base
        // becomes base/agentassist.
        val agentAssistPage = response.url + "/agentassist"
        TaskRouter.navigateWithContext(
            requireContext(),
            agentAssistPage,
            {},
            true,
            true,
            null
        )
    }

    private fun showItems(model: HomePageModel?) {
        // A null value, such as the LiveData's initial empty state, leaves the list untouched.
        model ?: return

        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_home_tab).isRefreshing = false
        // The whole list is replaced and redrawn on every model, so no per-item diffing is done.
        multiTypeAdapter.items = model.buildDisplayItems()
        multiTypeAdapter.notifyDataSetChanged()
        // The logo only becomes visible once a model has been rendered.
        requireView().findViewById<ImageView>(R.id.iv_logo_full_name).visibility = View.VISIBLE
    }

    private fun onRemindChanged(event: IntWrapper?) {
        event ?: return
        // A value of 1 shows the pending-confirmation text, 2 or more shows the consultancy tip,
        // and 0 or any negative value hides the column and clears focus.
        if (event.value > 0) {
            if (event.value == 1) {
                requireView().findViewById<TextView>(R.id.tv_remind_text).text = getString(R.string.resources_text_pending_confirmation_please_check)
            } else {
                requireView().findViewById<TextView>(R.id.tv_remind_text).text = getString(R.string.resources_text_consultancy_service_tip)
            }
            requireView().findViewById<RoundConstraintLayout>(R.id.rcl_push_resident_column).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_remind_text).requestFocus()
            return
        }
        requireView().findViewById<RoundConstraintLayout>(R.id.rcl_push_resident_column).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_remind_text).clearFocus()
    }

    private fun logRequestStart(disposable: Disposable) {
        Log2.verbose("start to get esub base url")
    }

    private fun logUrlSuccess(response: EsubBaseUrlResponse) {
        Log2.verbose("get esub base url success")
    }

    private fun logUrlError(error: Throwable) {
        Log2.info("get esub base url failed, error = $error")
    }

    private fun ignoreError(error: Throwable) {
    }

    companion object {
        /**
         * A response without a url counts as an empty response.
         */
        @JvmStatic
        fun checkUrl(response: EsubBaseUrlResponse) {
            response.url ?: throw EmptyResponseException()
        }
    }
}
