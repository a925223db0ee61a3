/*
 * Binds the top banner area. On each bind the holder's BannerView gets a new BannerViewAdapter for
 * its pages and a BannerConfigProvider for its indicator. Both are built from the same model, so
 * the page and indicator counts match. Auto scroll is then started.
 */
package home.feature.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.model.TopBannerAreaModel
import app.res.LayoutRes
import app.res.ViewIds
import com.soltalio.yflink.library.resources.widget.banner.BannerView
import com.drakeet.multitype.ItemViewBinder

class TopBannerBinder: ItemViewBinder<TopBannerAreaModel, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = inflater.inflate(LayoutRes.home_layout_top_banner_item, parent, false)
        return TopBannerHolder(rootView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: TopBannerAreaModel) {
        holder as TopBannerHolder
        val bannerView = holder.bannerView
        bannerView.imageLoader = BannerViewAdapter(item)
        // The provider keeps the holder so it can resolve indicator colors through the item view's
        // context.
        bannerView.indicatorAdapter = BannerConfigProvider(holder, item)
        // Auto scroll is started on every bind, including when a recycled holder is rebound with a
        // new model.
        bannerView.startAutoScroll()
    }

    inner class TopBannerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val bannerView: BannerView = itemView.findViewById(ViewIds.bv_top_view)
    }
}
