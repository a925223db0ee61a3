package app.mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consultant.detail.SectionTitleItem
import com.drakeet.multitype.ItemViewBinder
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds

/**
 * Renders a SectionTitleItem as a header row in the same list as the content and payment rows.
 */
class SectionTitleDelegate : ItemViewBinder<SectionTitleItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(LayoutIds.mine_layout_section_title_item, parent, false)
        return SectionTitleHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: SectionTitleItem) {
        val holder = viewHolder as SectionTitleHolder
        // textRes is a string resource id, resolved against the current context on every bind. The
        // cast above throws if the holder is not a SectionTitleHolder.
        holder.sectionTitleText.text = holder.itemView.context.getString(item.sectionTitle.textRes)
    }

    inner class SectionTitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sectionTitleText = view.findViewById<TextView>(ViewIds.tv_section_title)
    }
}
