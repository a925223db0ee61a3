/*
 * Binds one FundItem in the full legend grid of AccountFundAdapter. It uses the same row layout
 * and view ids as FundPercentageAdapter. The dot gets the same index colour as the fund's ring
 * segment, and the text is the full name with the short name after it in parentheses, with no
 * proportion.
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
import app.mine.payment.ViewIds

//基金占比数据
class FundPercentageLegendAdapter() : ItemViewBinder<FundItem, FundPercentageLegendAdapter.LegendViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LegendViewHolder {
        // This layout resource is the same one FundPercentageAdapter inflates, so the holder looks
        // up the same view ids.
        val itemView = inflater.inflate(LayoutIds.mine_layout_fund_percentage_info_item, parent, false)
        return LegendViewHolder(itemView)
    }

    /**
     * A full name of "Growth Fund" with a short name of "GF" shows as "Growth Fund(GF)", with no
     * space before the parenthesis.
     */
    override fun onBindViewHolder(holder: LegendViewHolder, item: FundItem) {
        // 设置颜色指示器颜色
        holder.colorIndicator.setMaskColor(item.index)

        // 显示基金全称和简称
        holder.percentageValue.text = item.fundFullName+"("+item.fundName+")"
    }

    inner class LegendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 颜色指示器
        val colorIndicator: RoundImageView = itemView.findViewById(ViewIds.riv_fund_index_color)
        // 基金占比
        val percentageValue: TextView = itemView.findViewById(ViewIds.tv_fund_percentage_value)
    }
}
