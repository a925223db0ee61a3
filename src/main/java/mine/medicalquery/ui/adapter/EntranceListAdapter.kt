/*
 * Binds one query entrance item to a row made of a label and a value. The value text takes its
 * color from the item. Tapping the value runs the item's own click action, so each entrance's
 * behavior lives in its item, not in this binder.
 */
package mine.medicalquery.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.base.feature.mine.R
import app.policy.medical.QueryEntranceItem
import com.drakeet.multitype.ItemViewBinder

internal class EntranceListAdapter : ItemViewBinder<QueryEntranceItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater : LayoutInflater, parent : ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.mine_layout_eb_medical_query_entrance_item, parent, false)
        return EntranceViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder : RecyclerView.ViewHolder, item: QueryEntranceItem) {
        // The cast relies on the holder coming from onCreateViewHolder; any other holder type
        // would throw ClassCastException.
        val holder = viewHolder as EntranceViewHolder
        holder.labelText.text = item.queryEntranceLabel
        holder.valueText.text = item.queryEntranceValue
        // queryEntranceValueColor is passed to setTextColor, so it is treated as a color int.
        holder.valueText.setTextColor(item.queryEntranceValueColor)
        // The listener is set again on every bind, so a recycled row runs the action of its
        // current item.
        holder.valueText.setOnClickListener {
            onEntranceClick(item,holder,it)
        }
    }

    private fun onEntranceClick(item : QueryEntranceItem, holder : EntranceViewHolder, view : View) {
        // The row's view context is passed, so the action can start screens or dialogs from the
        // hosting activity.
        item.queryClickAction.invoke(holder.itemView.context)
    }

    inner class EntranceViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val labelText : TextView = itemView.findViewById(R.id.tv_query_entrance_label)
        val valueText : TextView = itemView.findViewById(R.id.tv_query_entrance_value)
    }
}
