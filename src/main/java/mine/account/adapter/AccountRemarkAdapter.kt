/*
 * Binds a Remark card whose only per-item change is its layout. isRestricted gives it new params
 * with 15dp start, top and end margins. Otherwise it puts back the params the holder saved when it
 * was created.
 */
package mine.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder

import app.account.detail.Remark
import app.account.session.AccountSessionManager
import app.mine.payment.LayoutIds
import app.util.AppUtils

//账户备注信息
class AccountRemarkAdapter() : ItemViewBinder<Remark, AccountRemarkAdapter.RemarkViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RemarkViewHolder {
        val itemView = inflater.inflate(LayoutIds.mine_layout_account_remark_info_item, parent, false)
        return RemarkViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RemarkViewHolder, item: Remark) {
        val userType = AccountSessionManager.getInstance().currentUserBusinessType

        // 设置左、上、右外边距
        if (item.isRestricted) {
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
            // This restores the saved params, undoing margins a recycled holder kept from an
            // earlier restricted item.
            holder.itemView.layoutParams = holder.defaultLayoutParams
        }
    }

    inner class RemarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is saved once, before any bind replaces it. It holds the params the inflater built
         * from the parent, which the else branch above reuses.
         */
        val defaultLayoutParams: ViewGroup.LayoutParams = itemView.layoutParams
    }
}
