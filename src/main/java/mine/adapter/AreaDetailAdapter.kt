/*
 * Binds each AreaItem to a row in a multi-type RecyclerView list, showing its areaDetailName and
 * tinting the text by its selected flag. Taps on the row's content layout go to the callback given
 * at construction. The binder never changes selection itself, so the owner must update the items
 * and rebind them for the colour to change.
 */
package mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import mine.R
import app.policy.medical.AreaItem

internal class AreaDetailAdapter(onAreaDetailClickAction: (AreaItem) -> Unit) :
    ItemViewBinder<AreaItem, AreaDetailAdapter.AreaDetailViewHolder>() {

    private val onAreaDetailClick = onAreaDetailClickAction

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AreaDetailViewHolder {
        val view = inflater.inflate(R.layout.mine_layout_area_detail_item, parent, false)
        return AreaDetailViewHolder(view)
    }

    override fun onBindViewHolder(holder: AreaDetailViewHolder, item: AreaItem) {
        val context = holder.itemView.context

        // Both branches set a colour because a recycled holder keeps the previous item's colour,
        // so dropping the else would leave stale highlighting.
        if (item.selected) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.resources_color_052f6d))
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.resources_color_33))
        }

        holder.nameText.text = item.areaDetailName

        // The listener is replaced on each bind so it captures the item now shown rather than one
        // from an earlier use of this recycled row.
        holder.contentLayout.setOnClickListener {
            onAreaDetailClick(item)
        }
    }


    inner class AreaDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_area_detail_content)
        val nameText: TextView = itemView.findViewById(R.id.tv_area_detail_name)
    }

}
