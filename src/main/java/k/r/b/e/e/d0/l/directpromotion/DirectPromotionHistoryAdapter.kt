/*
 * Binds each change-history entry to one list row for a MultiType adapter: onCreateViewHolder
 * inflates the row and caches its two text views in ViewHolder, then onBindViewHolder writes the
 * change time and picks an agree or disagree string from the item's agreed flag.
 */
package k.r.b.e.e.d0.l.directpromotion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import app.setting.history.ChangeHistoryItem
import com.drakeet.multitype.ItemViewBinder

class DirectPromotionHistoryAdapter : ItemViewBinder<ChangeHistoryItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // Passing false leaves attaching the row to the RecyclerView, while parent still supplies
        // the layout params for the row's root view.
        val view = inflater.inflate(LayoutIds.mine_layout_direct_promotion_history_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ChangeHistoryItem) {
        // Both casts throw ClassCastException unless the holder came from onCreateViewHolder and
        // the item is a ChangeHistoryItem.
        holder as ViewHolder
        holder.applyTimeValue.text = item.changeTime

        val changeRecordValue = holder.changeRecordValue
        // An agreed value of true shows the agree text and false shows the disagree text; the row
        // shows no other change state.
        val changeRecordResource = if (item.agreed)
            ResourceIds.resources_text_agree_direct_promotion
        else
            ResourceIds.resources_text_disagree_direct_promotion
        changeRecordValue.text = changeRecordValue.context.getString(changeRecordResource)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val changeRecordValue: TextView
        val applyTimeValue: TextView
        /**
         * Looking the views up once here spares a findViewById call on every bind.
         */
        init {
            changeRecordValue = itemView.findViewById(ViewIds.tv_change_record_value)
            applyTimeValue = itemView.findViewById(ViewIds.tv_apply_time_value)
        }
    }
}
