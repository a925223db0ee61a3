/*
 * Shows the news brief area: a scrolling banner of headlines and a "more news" link. Each bind
 * builds a new NewsBriefBannerAdapter for the item and holder and sets it on the banner, then
 * refreshes the banner. The link routes to the news list screen.
 */
package home.feature.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.model.NewsBriefAreaModel
import app.route.hooks.routeTo
import com.soltalio.yflink.library.resources.widget.banner.BannerView
import home.R
import com.drakeet.multitype.ItemViewBinder

class NewsBriefBinder : ItemViewBinder<NewsBriefAreaModel, NewsBriefBinder.NewsBriefHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NewsBriefHolder {
        val view = inflater.inflate(R.layout.home_layout_news_brief_area_content, parent, false)
        return NewsBriefHolder(view)
    }

    override fun onBindViewHolder(holder: NewsBriefHolder, item: NewsBriefAreaModel) {
        holder.banner.apply {
            // The banner is set up again on every bind because a recycled holder may have shown
            // another area.
            setSmoothSpeed(1f)

            // A new adapter on each bind, since it captures this item and this holder.
            ivAdapter = NewsBriefBannerAdapter(item, holder)

            // The cache is cleared before refresh(), and the banner is refreshed only after the
            // new adapter is set.
            adapterCache = null
            refresh()
        }

        // Opens the full news list; the route does not depend on the item.
        holder.moreNews.setOnClickListener { openNewsPage(it) }
    }

    inner class NewsBriefHolder(view: View) : RecyclerView.ViewHolder(view) {
        val banner: BannerView
        val moreNews: TextView

        init {
            banner = view.findViewById(R.id.bv_news_brief)
            moreNews = view.findViewById(R.id.tv_more_news)
        }

    }

    companion object {

        private fun openNewsPage(view: View) {
            routeTo(view.context, "/home/SoltaLioNewsActivity")
        }
    }
}
