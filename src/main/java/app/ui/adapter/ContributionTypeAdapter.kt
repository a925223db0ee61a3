/*
 * MultiType item binder for popup rows. Each row shows a TextActionItem's text in a RoundTextView
 * and, when tapped, runs the item's clickAction with the row's context. Every bind replaces the
 * click listener, so a recycled row always runs the action of the item bound to it last.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.R
import app.ui.model.TextActionItem

import cn.belnorex.ui.core.roundview.RoundTextView

import com.drakeet.multitype.ItemViewBinder

class ContributionTypeAdapter : ItemViewBinder<TextActionItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.resources_layout_contribution_type_popup_item, parent, false)
        return ContributionTypeViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: TextActionItem) {
        // The cast relies on the holder having come from onCreateViewHolder; any other holder type
        // throws ClassCastException.
        val holder = viewHolder as ContributionTypeViewHolder

        holder.itemView.setOnClickListener { view ->
            onItemClick(item, holder, view)
        }

        holder.titleView.text = item.itemText
    }

    companion object {
        fun onItemClick(
            item: TextActionItem,
            holder: ContributionTypeViewHolder,
            view: View
        ) {
            // The context comes from the holder's itemView, so the action runs with the row's own
            // context.
            item.clickAction.invoke(holder.itemView.context)
        }
    }

    /**
     * The title view is looked up once per inflated row, so binds do not repeat findViewById.
     */
    inner class ContributionTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: RoundTextView = itemView.findViewById(R.id.rtv_contribution_type_item)
    }
}
