/*
 * Binds TextIconActionItem entries into status popup rows. Each row shows the item text in a color
 * resolved from textColorRes and, when tapped, runs clickAction with the row's context. Every bind
 * replaces both the listener and the color, so recycled rows carry nothing over from the item they
 * showed before.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.R
import app.ui.model.TextIconActionItem

import cn.belnorex.ui.core.roundview.RoundTextView

import com.drakeet.multitype.ItemViewBinder

class StatusPopupAdapter : ItemViewBinder<TextIconActionItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.resources_layout_status_popup_item, parent, false)
        return StatusViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: TextIconActionItem) {
        // The cast relies on the holder having come from onCreateViewHolder; any other holder type
        // throws ClassCastException.
        val holder = viewHolder as StatusViewHolder

        holder.itemView.setOnClickListener { view ->
            onItemClick(item, holder, view)
        }

        holder.titleView.text = item.itemText
        // textColorRes is resolved as a color resource for the title text.
        holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, item.textColorRes))
    }

    companion object {
        fun onItemClick(
            item: TextIconActionItem,
            holder: StatusViewHolder,
            view: View
        ) {
            // The context comes from the row's itemView.
            item.clickAction.invoke(holder.itemView.context)
        }
    }

    /**
     * The title view is looked up once per inflated row, not on each bind.
     */
    inner class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: RoundTextView = itemView.findViewById(R.id.tv_popup_window_item)
    }
}
