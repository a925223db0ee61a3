/*
 * Binds a placeholder row that shows an account-lock notice and a button. Tapping the button runs
 * the callback given at construction. When the session's business type equals 3, the notice text
 * is replaced with the not-yet-agreed wording.
 */
package mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AccountSessionManager
import app.home.menu.Placeholder
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import cn.belnorex.ui.core.roundview.RoundTextView
import com.drakeet.multitype.ItemViewBinder

class AccountLockAdapter(private val readImportantNotice: () -> Unit) :
    ItemViewBinder<Placeholder, AccountLockAdapter.AccountLockViewHolder>() {

    /**
     * Read once, when the adapter is built. A later change to the session's business type is not
     * seen by rows bound afterwards unless a new adapter is created.
     */
    private val agreementState = AccountSessionManager.getInstance().currentUserBusinessType

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        AccountLockViewHolder(
            inflater.inflate(
                LayoutIds.mine_layout_account_lock_page_item, parent, false
            )
        )

    override fun onBindViewHolder(holder: AccountLockViewHolder, item: Placeholder) {
        holder.actionButton.setOnClickListener {
            readImportantNotice()
        }

        // Only the value 3 swaps the text. For any other value the layout's own notice text stays
        // as inflated.
        if (agreementState == 3) {
            holder.noticeText.setText(ResourceIds.resources_text_not_yet_agreed_cpf_important_notice)
        }
    }

    inner class AccountLockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val actionButton: RoundTextView = itemView.findViewById(ViewIds.rtv_read_important_notice)
        val noticeText: TextView = itemView.findViewById(ViewIds.tv_read_important_notice)
    }
}
