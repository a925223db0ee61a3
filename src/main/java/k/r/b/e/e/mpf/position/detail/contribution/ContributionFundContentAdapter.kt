/*
 * A MultiType binder that renders one ContributionValue as a row of fund, employer and member
 * values. The view holder looks up the three text views once, when it is created. Each bind writes
 * the fund and member text, and shows the employer text only when the item's isVisible is true.
 */
package k.r.b.e.e.mpf.position.detail.contribution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.base.module.mine.R
import app.contribution.model.ContributionValue
import com.drakeet.multitype.ItemViewBinder

class ContributionFundContentAdapter :
    ItemViewBinder<ContributionValue, ContributionFundContentAdapter.ContributionFundViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ContributionFundViewHolder {
        val root = inflater.inflate(
            R.layout.mine_layout_contribution_fund_content_item,
            parent,
            false
        )
        return ContributionFundViewHolder(root)
    }

    override fun onBindViewHolder(holder: ContributionFundViewHolder, item: ContributionValue) {
        holder.fundValueView.text = item.fundValue
        when {
            item.isVisible -> {
                holder.employerValueView.text = item.employerValue
                holder.employerValueView.visibility = View.VISIBLE
            }
            else -> {
                // Only the visibility changes here, so a recycled holder keeps its old employer
                // text while hidden. That cell appears again only when the visible branch rewrites
                // it.
                holder.employerValueView.visibility = View.GONE
            }
        }
        holder.memberValueView.text = item.memberValue
    }

    class ContributionFundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fundValueView: TextView = itemView.findViewById(R.id.tv_fund_value)
        val employerValueView: TextView = itemView.findViewById(R.id.tv_employer_value)
        val memberValueView: TextView = itemView.findViewById(R.id.tv_member_value)
    }
}
