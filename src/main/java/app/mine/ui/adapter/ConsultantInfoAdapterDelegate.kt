/*
 * Binds a consultant header item into a single-row layout showing the avatar, consultant name,
 * start time and latest processing day. The view holder looks up its four views once when it is
 * created. Each bind then fills them from the item and uses the shared default field text wherever
 * a value is empty.
 */
package app.mine.ui.adapter

import android.view.LayoutInflater
import com.bumptech.glide.Glide
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.mine.payment.DrawableIds
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import app.consultant.detail.ConsultantDetailHeader
import cn.belnorex.ui.core.circularview.RoundImageView
import com.drakeet.multitype.ItemViewBinder

class ConsultantInfoAdapterDelegate :
    ItemViewBinder<ConsultantDetailHeader, ConsultantInfoAdapterDelegate.ConsultantInfoViewHolder>() {
    
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ConsultantInfoViewHolder {
        val view = inflater.inflate(
            LayoutIds.mine_layout_consultant_info_item,
            parent,
            false
        )
        return ConsultantInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConsultantInfoViewHolder, item: ConsultantDetailHeader) {
        // The avatar is requested at the image view's current width and height, and the neutral
        // default avatar shows while it loads.
        Glide.with(holder.itemView.context)
            .load(item.consultantAvatar)
            .placeholder(DrawableIds.resources_ic_default_avatar_neutral)
            .override(holder.avatarView.width, holder.avatarView.height)
            .into(holder.avatarView)
        
        val context = holder.itemView.context
        // The name is built as Chinese name, a space, then English name. For example, "Li" and
        // "Tom" give "Li Tom", and English alone gives " Tom", which the trim below turns into
        // "Tom".
        val nameBuilder = StringBuilder()
        if (item.consultantChineseName.isNotEmpty()) {
            nameBuilder.append(item.consultantChineseName)
        }
        if (item.consultantEnglishName.isNotEmpty()) {
            nameBuilder.append(" ").append(item.consultantEnglishName)
        }
        if (item.consultantChineseName.isEmpty() && item.consultantEnglishName.isEmpty()) {
            nameBuilder.append(context.getString(ResourceIds.resources_text_field_default))
        }
        
        // The built name is substituted into a format resource, so only the name part of the label
        // varies.
        holder.nameView.text = context.getString(
            ResourceIds.resources_text_initiating_consultant,
            nameBuilder.toString().trim()
        )
        
        // Both times follow the same pattern: the trimmed value if it is non-empty, otherwise the
        // default field text, always wrapped in their format resources.
        holder.startTimeView.text = if (item.submitTime.isNotEmpty()) {
            context.getString(
                ResourceIds.resources_text_starting_time,
                item.submitTime.trim()
            )
        } else {
            context.getString(
                ResourceIds.resources_text_starting_time,
                context.getString(ResourceIds.resources_text_field_default)
            )
        }
        
        holder.processTimeView.text = if (item.expiryTime.isNotEmpty()) {
            context.getString(
                ResourceIds.resources_text_latest_processing_day,
                item.expiryTime.trim()
            )
        } else {
            context.getString(
                ResourceIds.resources_text_latest_processing_day,
                context.getString(ResourceIds.resources_text_field_default)
            )
        }
    }

    /**
     * Views are looked up once per holder, so the inflated layout must contain all four ids with
     * these view types.
     */
    inner class ConsultantInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: RoundImageView = itemView.findViewById(ViewIds.riv_mine_consultant_avatar)
        val nameView: TextView = itemView.findViewById(ViewIds.tv_consultant_name)
        val startTimeView: TextView = itemView.findViewById(ViewIds.tv_start_time)
        val processTimeView: AppCompatTextView = itemView.findViewById(ViewIds.tv_latest_process_time)
    }
}
