/*
 * Shows every service group in a list, with loading, failed and empty states. onCreate styles the
 * toolbar and wires the list to a multi-type adapter. It also binds the retry button and
 * subscribes to the view model's LiveData before the first load starts. loadServices fetches the
 * "all" service config, merges it with cached data and resolves service info. It then posts the
 * result into that LiveData on the main thread, and the observer hands it to showServices. A
 * failure shows the failed view instead, and retry runs the same load again.
 */
package com.soltalio.yflink.module.mine.controller.allservice

import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.account.session.ServiceConfigRepository
import app.dorrato.detail.ServiceInfoViewModel
import app.network.service.AccountRequests
import io.reactivex.android.schedulers.AndroidSchedulers
import app.service.catalog.ServiceGroupList
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import mine.ui.adapter.GeneralServiceGroupAdapter
import app.service.catalog.ServiceGroup
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable

@Route(path = AllServiceActivity.ROUTE)
class AllServiceActivity : ToolbarActivity() {
    companion object {
        const val ROUTE = "/mine/AllServiceActivity"
    }

    private lateinit var viewModel: ServiceInfoViewModel
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    /**
     * The in-flight load, kept so that a retry or destroy can cancel it.
     */
    private var loadDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(app.mine.payment.LayoutIds.mine_activity_all_service)
        viewModel = ViewModelProvider(this).get(ServiceInfoViewModel::class.java)
        setApplicationToolbar(app.mine.payment.ViewIds.mine_toolbar)
        val titleView = applicationToolbar.titleView
        titleView.setTextColor(ContextCompat.getColor(this, app.mine.payment.ColorIds.resources_color_33))
        titleView.setTextSize(16f)
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.text = titleView.resources.getText(app.mine.payment.ResourceIds.resources_text_all_service)
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(ServiceGroup::class.java, GeneralServiceGroupAdapter())
        findViewById<RecyclerView>(app.mine.payment.ViewIds.mine_all_service_rl).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(app.mine.payment.ViewIds.mine_all_service_rl).adapter = multiTypeAdapter
        findViewById<FailedLoadingEmptyLayout>(app.mine.payment.ViewIds.failed_loading_empty_layout).failedView = EmptyStateViews.createFailedView(this)
        findViewById<FailedLoadingEmptyLayout>(app.mine.payment.ViewIds.failed_loading_empty_layout).loadingView = EmptyStateViews.createLoadingView(this)
        // Retry reruns the full load, including the loading state and the disposal of any earlier
        // request.
        findViewById<FailedLoadingEmptyLayout>(app.mine.payment.ViewIds.failed_loading_empty_layout).bindReloadButton(app.mine.payment.ViewIds.btn_retry) { loadServices() }
        // The observer is registered before the first load, so the first posted result reaches
        // showServices.
        viewModel.serviceInfoLiveData.observe(this) { this@AllServiceActivity.showServices(it!!) }
        loadServices()
    }

    private fun loadServices() {
        findViewById<FailedLoadingEmptyLayout>(app.mine.payment.ViewIds.failed_loading_empty_layout).showLoading()
        val onError: () -> Unit = {
            findViewById<FailedLoadingEmptyLayout>(app.mine.payment.ViewIds.failed_loading_empty_layout).scheduleShowFailed()
        }
        // Cancelling the previous load stops an older request from posting after a newer one.
        loadDisposable?.dispose()
        loadDisposable = ServiceConfigRepository.getInstance()
                .let { AccountRequests.fetchServiceConfig("all").singleOrError().map { t -> it.mapServicesWithCache(t) } }
                .flatMap(Function<ServiceGroupList, SingleSource<ServiceGroupList>> { ServiceInfoViewModel.Companion.resolveServiceInfo(it) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ServiceGroupList> { ServiceInfoViewModel.Companion.postServiceInfo(this.viewModel, it) }
                        , Consumer<Throwable> { ServiceInfoViewModel.Companion.invokeOnError(onError, it) })
    }

    override fun onDestroy() {
        // Disposing here stops a late result from posting into a destroyed screen.
        loadDisposable?.dispose()
        super.onDestroy()
    }

    private fun showServices(servicesInfo: ServiceGroupList) {
        // Clears both the loading and failed states before the content or empty view shows.
        findViewById<FailedLoadingEmptyLayout>(app.mine.payment.ViewIds.failed_loading_empty_layout).removeLoadingView()
        findViewById<FailedLoadingEmptyLayout>(app.mine.payment.ViewIds.failed_loading_empty_layout).scheduleHideFailed()
        // An empty list shows the empty view and leaves the adapter's items as they were.
        if (servicesInfo.serviceGroupList.isEmpty()) {
            findViewById<FailedLoadingEmptyLayout>(app.mine.payment.ViewIds.failed_loading_empty_layout).showEmpty()
        } else {
            multiTypeAdapter.items = servicesInfo.serviceGroupList
            multiTypeAdapter.notifyDataSetChanged()
        }
    }
}
