/*
 * Binds each BenefitRemainItem to a row holding a round colour marker, the welfare project name
 * and the number of remaining visits. The marker colour is chosen from the visit count alone, so
 * it signals at a glance whether the benefit is used up. The binder holds no state; each bind sets
 * all three views, so recycled rows never keep an earlier item's values.
 */
package mine.eb.clinicalremain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.module.feature.mine.R
import app.policy.clinical.BenefitRemainItem
import cn.belnorex.ui.core.circularview.RoundImageView
import com.drakeet.multitype.ItemViewBinder

class ClinicalRemainAdapter : ItemViewBinder<BenefitRemainItem, RecyclerView.ViewHolder>() {

    inner class ClinicalRemainViewHolder(parent: View) :
        RecyclerView.ViewHolder(parent) {
        val colorView: RoundImageView = parent.findViewById(R.id.riv_eb_clinical_remain_color)
        val titleText: TextView =
            parent.findViewById(R.id.tv_eb_clinical_remain_welfare_project)
        val balanceText: TextView =
            parent.findViewById(R.id.tv_eb_remaining_visit_balance_value)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder {
        val layout =
            layoutInflater.inflate(
                R.layout.mine_layout_eb_clinical_remain_item,
                viewGroup,
                false
            )
        return ClinicalRemainViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: BenefitRemainItem) {
        val viewHolder = holder as ClinicalRemainViewHolder
        // Items with visits left are highlighted, exhausted ones are greyed out
        val color: Int = if (item.remainVisits > 0)
            androidx.core.content.ContextCompat.getColor(viewHolder.itemView.context, R.color.resources_color_00b9f2)
        else
            androidx.core.content.ContextCompat.getColor(viewHolder.itemView.context, R.color.resources_color_99)
        // The colour is applied as the RoundImageView's mask colour, which tints the marker rather
        // than setting an image.
        viewHolder.colorView.setMaskColor(color)
        viewHolder.titleText.text = item.welfareProjectName
        // The count is shown as a bare number with no unit or formatting, so a negative value
        // would appear as-is.
        viewHolder.balanceText.text = item.remainVisits.toString()

    }
}
