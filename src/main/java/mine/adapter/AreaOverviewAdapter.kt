/*
 * Renders DistrictItem rows for a multi-type RecyclerView list. Each row shows areaOverviewName
 * and, while the item is expanded, a highlighted background, a visible check mark and a distinct
 * text colour. Row taps pass the unchanged item to the callback given at construction. Flipping
 * expanded and refreshing the list are left to that callback's owner, since the binder only reads
 * the flag.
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
import app.policy.medical.DistrictItem

internal class AreaOverviewAdapter(onAreaOverviewClickAction: (DistrictItem) -> Unit) :
    ItemViewBinder<DistrictItem, AreaOverviewAdapter.AreaOverviewViewHolder>() {

    private val onAreaOverviewClick = onAreaOverviewClickAction

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AreaOverviewViewHolder {
        val view = inflater.inflate(R.layout.mine_layout_area_overview_item, parent, false)
        return AreaOverviewViewHolder(view)
    }

    override fun onBindViewHolder(holder: AreaOverviewViewHolder, item: DistrictItem) {
        val context = holder.itemView.context

        // Background, mark visibility and text colour are all set in both branches, so a recycled
        // holder never keeps the previous district's look.
        if (item.expanded) {
            holder.contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.resources_color_f7f8fa))
            holder.checkedMark.visibility = View.VISIBLE
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.resources_color_052f6d))

        } else {
            holder.contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.resources_color_ff))
            holder.checkedMark.visibility = View.GONE
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.resources_color_33))
        }

        holder.nameText.text = item.areaOverviewName

        // Rebinding replaces the listener, so the callback receives the item bound last to this
        // row.
        holder.contentLayout.setOnClickListener {
            onAreaOverviewClick(item)
        }
    }

    inner class AreaOverviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_area_overview_content)
        val checkedMark: View = itemView.findViewById(R.id.view_checked_mark)
        val nameText: TextView = itemView.findViewById(R.id.tv_area_overview_name)
    }
}
