/*
 * Binds PopupItemConfig entries into option rows with a main text and an optional sub-text.
 * Tapping an enabled row runs the item's clickAction with the row's context. The main text comes
 * from tip, or from textResId when tip is null or empty. The enabled flag is applied last, and its
 * text color and enabled state decide how the row finally looks and behaves.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.R
import app.ui.model.PopupItemConfig

import com.drakeet.multitype.ItemViewBinder

class OptionItemAdapter : ItemViewBinder<PopupItemConfig, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.resources_layout_option_item, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: PopupItemConfig) {
        // The cast relies on the holder having come from onCreateViewHolder; any other holder type
        // throws ClassCastException.
        val holder = viewHolder as OptionViewHolder

        // The listener is replaced on every bind, so a recycled row runs the action of the item
        // bound to it now.
        holder.itemView.setOnClickListener { view ->
            onItemClick(item, holder, view)
        }

        // Without a tip, textResId is used as a string resource ID.
        if (item.tip.isNullOrEmpty()) {
            holder.optionText.text = holder.itemView.context.getString(item.textResId)
        } else {
            holder.optionText.text = item.tip
        }
        // Both enabled branches below reset optionText's color, so this textColorRes color is
        // overwritten and the final color depends only on enabled.
        holder.optionText.setTextColor(ContextCompat.getColor(holder.itemView.context, item.textColorRes))

        // An empty optionSubText hides the sub-text with GONE so it takes no space. A recycled row
        // that showed a sub-text before has to be hidden again here.
        if (item.optionSubText.isNotEmpty()) {
            holder.subText.text = item.optionSubText
            // The sub-text color is resolved from colorRes as a color resource.
            holder.subText.setTextColor(ContextCompat.getColor(holder.itemView.context, item.colorRes))
            holder.subText.visibility = View.VISIBLE
        } else {
            holder.subText.visibility = View.GONE
        }

        // enabled decides the enabled state and text color; disabled rows take the 4d color
        // and do not fire the click listener.
        if (item.enabled) {
            holder.optionText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.resources_color_052f6d
                )
            )
            holder.itemView.setEnabled(true)
        } else {
            holder.optionText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.resources_color_4d_052f6d
                )
            )
            holder.itemView.setEnabled(false)
        }
    }

    /**
     * Both text views are looked up once per inflated row.
     */
    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val optionText: TextView = itemView.findViewById(R.id.actv_show_option)
        val subText: TextView = itemView.findViewById(R.id.tv_show_sub_option)
    }

    companion object {
        fun onItemClick(
            optionItem: PopupItemConfig,
            holder: OptionViewHolder,
            view: View
        ) {
            optionItem.clickAction.invoke(holder.itemView.context)
        }
    }
}
