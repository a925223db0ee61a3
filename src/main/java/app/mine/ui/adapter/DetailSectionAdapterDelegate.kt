/*
 * Renders one section item as a nested vertical list. Each bind builds a fresh adapter that shows
 * the section's title and info rows in the order of its item list.
 */
package app.mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import app.consultant.detail.InfoRowItem
import app.consultant.detail.SectionItemList
import app.consultant.detail.SectionTitleItem
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class DetailSectionAdapterDelegate :
    ItemViewBinder<SectionItemList, DetailSectionAdapterDelegate.DetailSectionViewHolder>() {
    
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DetailSectionViewHolder {
        val view = inflater.inflate(
            LayoutIds.mine_layout_detail_section_item,
            parent,
            false
        )
        return DetailSectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: DetailSectionViewHolder, item: SectionItemList) {
        // A new adapter and layout manager are created on every bind, so a recycled holder never
        // keeps the previous section's rows.
        val adapter = MultiTypeAdapter()
        // Only the title and info-row types are registered, so sectionItemModels should contain
        // just these two kinds.
        adapter.register(SectionTitleItem::class.java, SectionTitleDelegate())
        adapter.register(InfoRowItem::class.java, SectionContentDelegate())
        adapter.items = item.sectionItemModels
        holder.sectionRecyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.sectionRecyclerView.adapter = adapter
    }

    inner class DetailSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sectionRecyclerView: RecyclerView = itemView.findViewById(ViewIds.mine_detail_section_rv)
    }
}
