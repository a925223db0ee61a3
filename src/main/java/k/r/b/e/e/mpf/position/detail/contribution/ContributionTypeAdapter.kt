/*
 * Binds one ContributionType by setting its type and plan-type labels and then filling an inner
 * RecyclerView with the item's contributionTypeItemList. In that list, ContributionFlag entries go
 * to ContributionTitleAdapter and ContributionValue entries go to ContributionFundContentAdapter.
 * HoldingFundsDetailAdapter registers this binder for ContributionType, which makes it the middle
 * level of three nested lists.
 */
package k.r.b.e.e.mpf.position.detail.contribution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.base.module.mine.R
import app.contribution.model.ContributionFlag
import app.contribution.model.ContributionType
import app.contribution.model.ContributionValue
import cn.belnorex.ui.core.roundview.RoundTextView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class ContributionTypeAdapter :
    ItemViewBinder<ContributionType, ContributionTypeAdapter.ContributionTypeViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ContributionTypeViewHolder {
        val root = inflater.inflate(
            R.layout.mine_layout_contribution_type_item,
            parent,
            false
        )
        return ContributionTypeViewHolder(root)
    }

    override fun onBindViewHolder(holder: ContributionTypeViewHolder, item: ContributionType) {
        val context = holder.itemView.context

        holder.typeValueView.text = item.contributionTypeValue
        holder.planTypeValueView.text = item.contributionPlanTypeValue
        // A new MultiTypeAdapter and LinearLayoutManager are built on every bind, so a recycled
        // holder never shows the previous item's rows.
        val adapter = MultiTypeAdapter()
        adapter.register(ContributionFlag::class.java, ContributionTitleAdapter())
        adapter.register(ContributionValue::class.java, ContributionFundContentAdapter())
        // Only ContributionFlag and ContributionValue have a binder registered for this list.
        adapter.items = item.contributionTypeItemList
        holder.contentListView.layoutManager = LinearLayoutManager(context)
        holder.contentListView.adapter = adapter
        // Nested scrolling is off so the inner list does not take scroll gestures from the outer
        // list.
        holder.contentListView.isNestedScrollingEnabled = false
    }

    inner class ContributionTypeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val typeValueView: TextView = itemView.findViewById(R.id.tv_contribution_type_value)
        val planTypeValueView: RoundTextView =
            itemView.findViewById(R.id.rtv_contribution_plan_type_value)
        val contentListView: RecyclerView = itemView.findViewById(R.id.rv_contribution_fund_content)
    }
}
