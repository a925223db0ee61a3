/*
 * Binds a banner image row for a ServiceEntry. The image comes from the item's drawable resource,
 * and a tap runs the item's clickAction with the tapped view's context.
 */
package mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.menu.ServiceEntry
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import cn.belnorex.ui.core.circularview.RoundImageView
import com.drakeet.multitype.ItemViewBinder

class BannerHelpAdapter : ItemViewBinder<ServiceEntry, BannerHelpAdapter.BannerHelpViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BannerHelpViewHolder(
            inflater.inflate(
                LayoutIds.mine_layout_banner_help_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BannerHelpViewHolder, item: ServiceEntry) {
        // titleRes is used here as a drawable resource ID. Context.getDrawable throws
        // Resources.NotFoundException if no drawable has that ID.
        holder.bannerImage.setImageDrawable(holder.itemView.context.getDrawable(item.titleRes))

        holder.bannerImage.setOnClickListener {
            item.clickAction(it.context)
        }
    }

    inner class BannerHelpViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val bannerImage: RoundImageView = itemView.findViewById(ViewIds.riv_mine_guide_help)
    }
}
