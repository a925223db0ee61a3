/*
 * Binds NewsBriefItemModel rows in a MultiType list. onCreateViewHolder inflates the row into a
 * NewsViewHolder. onBindViewHolder sets the title and publish time and adjusts the layout
 * depending on whether the item has a cover image. A tap calls openNews, which routes to the
 * article's URL through TaskRouter.
 */
package home.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.model.NewsBriefItemModel
import app.res.LayoutRes
import app.res.ViewIds
import app.route.hooks.TaskRouter
import cn.belnorex.ui.core.circularview.RoundImageView
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder

class NewsAdapter : ItemViewBinder<NewsBriefItemModel, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
            return NewsViewHolder(inflater.inflate(LayoutRes.home_layout_news_content_item, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: NewsBriefItemModel) {
        val viewHolder = holder as NewsViewHolder
        viewHolder.introView.text = item.newsTitle
        viewHolder.timeView.text = item.newsPublishTime
        // Both visibility and maxLines are set in each branch because a recycled holder may keep
        // either state from its previous item. With an image the title gets 3 lines; with an empty
        // image string the cover is hidden and the title gets 2.
        if (item.newsImage.isNotEmpty()) {
            viewHolder.coverImage.visibility = View.VISIBLE
            viewHolder.introView.maxLines = 3;
            // The load is sized to the cover view's current width and height.
            Glide.with(viewHolder.itemView.context).load(item.newsImage).override(viewHolder.coverImage.width,viewHolder.coverImage.height).into(viewHolder.coverImage)
        } else {
            viewHolder.coverImage.visibility = View.GONE
            viewHolder.introView.maxLines = 2;
        }
        // The listener is replaced on each bind so the tap opens this row's newsUrl.
        viewHolder.itemView.setOnClickListener {
            openNews(viewHolder, item, it)
        }
    }

    private fun openNews(holder: NewsViewHolder, item: NewsBriefItemModel, view: View) {
        // The builder block passes the item's canShare value to the web route under the
        // "share_status" key.
        TaskRouter.routeToWeb(holder.itemView.context, item.newsUrl, false, false, {
            withInt("share_status", item.canShare)
        }, null, 44)
    }




    internal inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val introView: TextView = itemView.findViewById(ViewIds.tv_news_introduction)
        val timeView: TextView = itemView.findViewById(ViewIds.tv_news_time)
        val coverImage: RoundImageView = itemView.findViewById(ViewIds.riv_news_image)
    }

}
