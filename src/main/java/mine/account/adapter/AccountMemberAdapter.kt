/*
 * Binds a MemberAccount by copying its account type, member name, plan number and join date into
 * four text views. hasRestrictions then sets the card's margins. When it is true, the card gets
 * new full-width params with 15dp start, top and end margins. When it is false, the current params
 * have those margins zeroed, so a recycled card does not keep margins from an earlier item.
 */
package mine.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder

import app.account.detail.MemberAccount
import app.mine.payment.LayoutIds
import app.mine.payment.ViewIds
import app.util.AppUtils

//账户会员
class AccountMemberAdapter() : ItemViewBinder<MemberAccount, AccountMemberAdapter.MemberViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MemberViewHolder {
        val itemView = inflater.inflate(LayoutIds.mine_layout_account_member_info_item, parent, false)
        return MemberViewHolder(itemView)
    }

    /**
     * The texts are assigned as they are, with no formatting or null handling in this method.
     */
    override fun onBindViewHolder(holder: MemberViewHolder, item: MemberAccount) {
        holder.accountType.text = item.accountType
        holder.memberName.text = item.memberName
        holder.planNumber.text = item.planNumber
        holder.joinDate.text = item.joinDate
        
        // 设置左、上、右外边距
        if (item.hasRestrictions) {
            // These new params replace whatever the parent gave. Width is MATCH_PARENT and height
            // is WRAP_CONTENT.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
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
                // The same object is assigned back so the zeroed margins take effect. If the
                // params are not MarginLayoutParams, nothing changes.
                holder.itemView.layoutParams = layoutParams
            }
        }
    }

    /**
     * The four text views are looked up once per holder.
     */
    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 账户类型
        val accountType: TextView = itemView.findViewById(ViewIds.tv_account_type)
        // 会员名称
        val memberName: TextView = itemView.findViewById(ViewIds.tv_member_name)
        // 计划编号
        val planNumber: TextView = itemView.findViewById(ViewIds.tv_plan_number)
        // 加入日期
        val joinDate: TextView = itemView.findViewById(ViewIds.tv_join_date)
    }
}
