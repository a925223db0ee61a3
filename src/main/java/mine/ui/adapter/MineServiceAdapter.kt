/*
 * Binds a PageState row that holds a vertical list of service groups under a
 * FailedLoadingEmptyLayout whose overlay follows item.status. Each bind builds a new
 * MultiTypeAdapter that draws ServiceGroup entries with GeneralServiceGroupAdapter, then shows the
 * loading view, the failed view or the plain list depending on the status. The retry button only
 * forwards to the item's onFailedListener, so reloading and the next status change are driven by
 * whoever builds the PageState.
 */
package mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.FailedLoadingEmptyLayout
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import app.ui.empty.EmptyStateViews
import app.service.catalog.ServiceGroup
import mine.account.status.ViewState
import com.mobile.app.feature.mine.R
import app.home.menu.PageState
import app.util.AppUtils

class MineServiceAdapter : ItemViewBinder<PageState, MineServiceAdapter.ServiceHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ServiceHolder {
        return ServiceHolder(inflater.inflate(R.layout.mine_layout_mine_service_item, parent, false))
    }

    override fun onBindViewHolder(holder: ServiceHolder, item: PageState) {
        // A new adapter and layout manager are made on every bind, so a recycled holder never
        // keeps the previous row's groups.
        val adapter = MultiTypeAdapter().apply {
            register(ServiceGroup::class.java, GeneralServiceGroupAdapter())
        }
        adapter.items = item.serviceInfo.serviceGroupList
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.VERTICAL, false)
        holder.recyclerView.adapter = adapter

        // Every branch sets the failed view, the loading view and the height, so nothing from an
        // earlier bind of a recycled holder survives.
        when (item.status) {
            is ViewState.Idle, is ViewState.Loading -> {
                holder.failedLayout.scheduleHideFailed()
                holder.failedLayout.showLoading()
                // Loading shows the loading view at the same fixed 250f height used by Failed.
                holder.failedLayout.layoutParams.height = AppUtils.dpToPx(250f)
            }
            is ViewState.Success -> {
                holder.failedLayout.scheduleHideFailed()
                holder.failedLayout.removeLoadingView()
                // WRAP_CONTENT lets the layout shrink or grow to fit the loaded list instead of
                // the fixed 250dp used while loading or failed.
                holder.failedLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            is ViewState.Failed -> {
                // Failed hides the loading view but keeps the 250dp height, so the failed view has
                // room.
                holder.failedLayout.scheduleShowFailed()
                holder.failedLayout.removeLoadingView()
                holder.failedLayout.layoutParams.height = AppUtils.dpToPx(250f)
            }
        }

        // Rebound on each bind so the retry click uses the current item, not the first item this
        // holder showed.
        holder.failedLayout.bindReloadButton(R.id.btn_retry) {
            onRetryClick(item)
        }
    }

    private fun onRetryClick(item: PageState) {
        item.onFailedListener()
    }

    inner class ServiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.mine_general_service_rv)
        val failedLayout = itemView.findViewById<FailedLoadingEmptyLayout>(R.id.failed_loading_empty_layout)

        /**
         * The loading and failed views are installed once per holder; binds only switch between
         * them.
         */
        init {
            failedLayout.setLoadingView(EmptyStateViews.createLoadingView(itemView.context))
            // Inflating with a null parent means the layout_* attributes on this layout's root are
            // not applied.
            val failView = LayoutInflater.from(itemView.context).inflate(R.layout.mine_layout_service_failed, null)
            failedLayout.setFailedView(failView)
        }
    }
}
