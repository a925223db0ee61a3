/*
 * The outermost binder of the contribution detail. For one ContributionTypeContent it fills an
 * inner RecyclerView with contributionTypeContentList, and ContributionTypeAdapter draws each
 * ContributionType entry. That adapter nests the title and fund rows in turn, which gives three
 * levels: content, types, then title and value rows.
 */
package k.r.b.e.e.mpf.position.detail.contribution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.base.module.mine.R
import app.contribution.model.ContributionType
import app.contribution.model.ContributionTypeContent
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class HoldingFundsDetailAdapter :
    ItemViewBinder<ContributionTypeContent, HoldingFundsDetailAdapter.HoldingFundsDetailViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): HoldingFundsDetailViewHolder {
        val root = inflater.inflate(
            R.layout.mine_layout_holding_funds_detail_item,
            parent,
            false
        )
        return HoldingFundsDetailViewHolder(root)
    }

    override fun onBindViewHolder(holder: HoldingFundsDetailViewHolder, item: ContributionTypeContent) {
        val context = holder.itemView.context
        // The adapter and layout manager are rebuilt on every bind, so the previous item's types
        // never linger. Nested scrolling is disabled below, leaving scrolling to the enclosing
        // list.
        val adapter = MultiTypeAdapter()
        adapter.register(ContributionType::class.java, ContributionTypeAdapter())
        adapter.items = item.contributionTypeContentList
        holder.contentListView.layoutManager = LinearLayoutManager(context)
        holder.contentListView.adapter = adapter
        holder.contentListView.isNestedScrollingEnabled = false
    }

    inner class HoldingFundsDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentListView: RecyclerView =
            itemView.findViewById(R.id.rv_contribution_type_content)
    }
}
