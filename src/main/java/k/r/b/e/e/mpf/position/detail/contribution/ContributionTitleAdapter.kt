/*
 * A MultiType binder for the header row of a contribution table. It inflates the title layout and,
 * on each bind, shows or collapses the employer column heading according to the ContributionFlag's
 * isVisible.
 */
package k.r.b.e.e.mpf.position.detail.contribution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.base.module.mine.R
import app.contribution.model.ContributionFlag
import com.drakeet.multitype.ItemViewBinder

class ContributionTitleAdapter :
    ItemViewBinder<ContributionFlag, ContributionTitleAdapter.ContributionTitleViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ContributionTitleViewHolder {
        val root = inflater.inflate(
            R.layout.mine_layout_contribution_fund_title_item,
            parent,
            false
        )
        return ContributionTitleViewHolder(root)
    }

    override fun onBindViewHolder(holder: ContributionTitleViewHolder, item: ContributionFlag) {
        // GONE rather than INVISIBLE means the heading takes no space. This matches
        // ContributionFundContentAdapter, whose employer cells are collapsed the same way.
        when {
            item.isVisible -> {
                holder.employerNameView.visibility = View.VISIBLE
            }
            else -> {
                holder.employerNameView.visibility = View.GONE
            }
        }
    }

    class ContributionTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val employerNameView: TextView = itemView.findViewById(R.id.tv_employer_name)
    }
}
