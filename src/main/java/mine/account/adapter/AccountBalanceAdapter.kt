/*
 * Binds an AccountSummary to one card that shows balance, net contribution and income/loss, each
 * as a name, value and prompt, plus the equal and plus sign views. On every bind it reads the
 * current user business type from the AccountSessionManager singleton. Type 3 blanks all
 * contribution, income and sign texts and shows a fixed exchange rate line. Any other type fills
 * those texts from the item and blanks the exchange rate. Then isVisible either gives the card new
 * params with 15dp start, top and end margins, or zeroes those margins on its current params.
 */
package mine.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder

import app.account.detail.AccountSummary
import app.account.session.AccountSessionManager
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import app.util.AppUtils

//会员余额item
class AccountBalanceAdapter() : ItemViewBinder<AccountSummary, AccountBalanceAdapter.BalanceViewHolder>() {
    /**
     * attachToRoot is false, so the RecyclerView attaches the view itself, while the parent still
     * supplies the layout params for it.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BalanceViewHolder {
        val itemView = inflater.inflate(LayoutIds.mine_layout_account_balance_info_item, parent, false)
        return BalanceViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BalanceViewHolder, item: AccountSummary) {
        // This is read on each bind rather than cached, so a new business type in the session
        // shows up the next time rows are rebound.
        val userType = AccountSessionManager.getInstance().currentUserBusinessType
        holder.balanceName.text = item.accountBalanceName
        holder.balanceValue.text = item.accountBalanceValue
        holder.balancePrompt.text = item.accountBalancePrompt
        
        // Both branches assign every one of these views, because a recycled holder would otherwise
        // keep text from the item it showed before.
        if (userType == 3) {
            holder.netContributionAmountName.text = ""
            holder.incomeLossName.text = ""
            holder.netContributionAmountValue.text = ""
            holder.incomeLossValue.text = ""
            holder.netContributionAmountPrompt.text = ""
            holder.incomeLossPrompt.text = ""
            holder.exchangeRate.text = "HKD 1 : MOP 1.03"
            holder.equalSign.text = ""
            holder.plusSign.text = ""
        } else {
            holder.netContributionAmountName.text = item.netContributionAmountName
            holder.incomeLossName.text = item.accountIncomeLossName
            holder.netContributionAmountValue.text = item.netContributionAmountValue
            holder.incomeLossValue.text = item.accountIncomeLossValue
            holder.netContributionAmountPrompt.text = item.netContributionAmountPrompt
            holder.incomeLossPrompt.text = item.accountIncomeLossPrompt
            holder.exchangeRate.text = ""
            holder.equalSign.text = item.tvEqualSign
            holder.plusSign.text = item.tvPlusSign
        }

        // 设置左、上、右外边距
        if (item.isVisible) {
            // New LinearLayout params replace the ones the parent gave. They are full width and as
            // tall as the content.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // One value from AppUtils.dpToPx(15f) is used for the start, top and end margins.
            val margin = AppUtils.dpToPx(15f)
            layoutParams.marginStart = margin
            layoutParams.topMargin = margin
            layoutParams.marginEnd = margin
            holder.itemView.layoutParams = layoutParams
        } else {
            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                layoutParams.marginStart = 0
                layoutParams.topMargin = 0
                layoutParams.marginEnd = 0
                // The same params object is assigned back so the changed margins take effect.
                // Zeroing here clears margins a recycled holder kept from an earlier visible item.
                // When the params are not MarginLayoutParams, the safe cast leaves the view
                // untouched.
                holder.itemView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Each view is looked up once, when the holder is created, so binds reuse these references.
     */
    inner class BalanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 余额
        val balanceName: TextView = itemView.findViewById(ViewIds.tv_account_balance_name)
        // 净供款金额
        val netContributionAmountName: TextView = itemView.findViewById(ViewIds.tv_net_contribution_amount_name)
        // 收益/损失
        val incomeLossName: TextView = itemView.findViewById(ViewIds.tv_account_income_loss_name)
        // 余额数值
        val balanceValue: TextView = itemView.findViewById(ViewIds.tv_account_balance_value)
        // 净供款金额数值
        val netContributionAmountValue: TextView = itemView.findViewById(ViewIds.tv_net_contribution_amount_value)
        // 收益/损失数值
        val incomeLossValue: TextView = itemView.findViewById(ViewIds.tv_account_income_loss_value)
        // 余额提示
        val balancePrompt: TextView = itemView.findViewById(ViewIds.tv_account_balance_prompt)
        // 净供款金额提示
        val netContributionAmountPrompt: TextView = itemView.findViewById(ViewIds.tv_net_contribution_amount_prompt)
        // 收益/损失提示
        val incomeLossPrompt: TextView = itemView.findViewById(ViewIds.tv_account_income_loss_prompt)
        // 汇率
        val exchangeRate: TextView = itemView.findViewById(ViewIds.tv_account_exchange_rate)
        // 等号
        val equalSign: TextView = itemView.findViewById(ViewIds.tv_equal_sign)
        // 加号
        val plusSign: TextView = itemView.findViewById(ViewIds.tv_plus_sign)
    }
}
