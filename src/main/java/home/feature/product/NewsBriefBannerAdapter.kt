/*
 * Feeds the news titles of one NewsBriefAreaModel into the banner of a NewsBriefHolder. The banner
 * asks for a count, for plain and selected views, and then binds each view to a position. A tapped
 * title opens its news URL in the web route, passing along the item's share flag.
 */
package home.feature.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.banner.indicator.IndicatorViewFactory
import app.home.model.NewsBriefAreaModel
import app.home.model.NewsBriefItemModel
import app.logging.Log2
import app.route.hooks.routeToWeb
import home.R

class NewsBriefBannerAdapter(
    private val data: NewsBriefAreaModel,
    private val holder: NewsBriefBinder.NewsBriefHolder
) : IndicatorViewFactory {

    /**
     * One banner page per news item; an empty list gives zero pages.
     */
    override fun getCount(): Int =
        data.newsBriefAreaItemModels.size

    /**
     * Always true, so the banner wraps from the last title back to the first.
     */
    override fun isLooping(): Boolean {
        return true
    }

    override fun createView(context: Context): View {
        return TextView(context).apply {
            text = ""
        }
    }

    /**
     * The parent is null, so the layout's root layout params are not applied.
     */
    override fun createSelectedView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.home_layout_news_brief_text, null)
    }

    /**
     * Only TextView instances get bound; other views are left as they are. getOrNull turns an
     * out-of-range position into a null item: the text is cleared and the click does nothing.
     */
    override fun bindView(itemView: View, position: Int) {
        if (itemView is TextView) {
            val newsItemModel: NewsBriefItemModel? = data.newsBriefAreaItemModels.getOrNull(position)
            itemView.text = newsItemModel?.newsTitle
            itemView.setOnClickListener { onTextClick(position, newsItemModel, holder, it) }
        }
    }

    private fun onTextClick(position: Int, item: NewsBriefItemModel?, holder: NewsBriefBinder.NewsBriefHolder, view: View) {
        Log2.debug("bvNewsBrief itemView onClick >>> $position")
        if (item != null) {
            // Uses the holder's context and passes canShare as share_status to the web page.
            routeToWeb(holder.itemView.context, item.newsUrl, block = {
                withInt("share_status", item.canShare)
            })
        }
    }
}
