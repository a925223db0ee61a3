/*
 * Binds one FundItem in the short fund grid that AccountFundAdapter registers for its capped list.
 * Each row sets a colour dot from index, matching that fund's ring segment. Its text is built from
 * a string resource, filled with the fund name and the raw proportion string.
 */
package mine.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belnorex.ui.core.circularview.RoundImageView

import com.drakeet.multitype.ItemViewBinder

import app.account.detail.FundItem
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds

//基金占比数据
class FundPercentageAdapter() : ItemViewBinder<FundItem, FundPercentageAdapter.PercentageViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PercentageViewHolder {
        val itemView = inflater.inflate(LayoutIds.mine_layout_fund_percentage_info_item, parent, false)
        return PercentageViewHolder(itemView)
    }

    /**
     * Runs once per fund when the grid binds. The grid is two columns wide.
     */
    override fun onBindViewHolder(holder: PercentageViewHolder, item: FundItem) {
        // index is the same value AccountFundAdapter uses as the ring segment colour, so each
        // entry matches its segment.
        holder.colorIndicator.setMaskColor(item.index)

        // proportionOrigin is shown as received, not the value parsePercentage produced. The
        // resource has two placeholders, filled in this order: fundName, then proportionOrigin.
        holder.percentageValue.text = holder.itemView.context.getString(ResourceIds.resources_text_two_replacements, item.fundName, item.proportionOrigin)
    }

    /**
     * Looks up the colour dot and the text view once per holder.
     */
    inner class PercentageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 颜色指示器
        val colorIndicator: RoundImageView = itemView.findViewById(ViewIds.riv_fund_index_color)
        // 基金占比
        val percentageValue: TextView = itemView.findViewById(ViewIds.tv_fund_percentage_value)
    }
}
