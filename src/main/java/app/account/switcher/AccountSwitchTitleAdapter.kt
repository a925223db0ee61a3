/*
 * Binds AccountTitle items as header rows of the same multitype list: each new row is inflated
 * from the title layout, TitleViewHolder finds its TextView once, and each bind only writes
 * titleText into it.
 */
package app.account.switcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accountswitch.model.AccountTitle
import app.account.R.layout as LayoutRes
import app.account.R.id as ViewIds
import com.drakeet.multitype.ItemViewBinder

class AccountSwitchTitleAdapter : ItemViewBinder<AccountTitle, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val rootView = inflater.inflate(
            LayoutRes.middleware_layout_account_switch_title_item,
            parent,
            false
        )
        return TitleViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AccountTitle) {
        // Safe only because this binder's onCreateViewHolder creates nothing but TitleViewHolder.
        val viewHolder = holder as TitleViewHolder
        viewHolder.titleView.text = item.titleText
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ViewIds.tv_account_switch_title)
    }
}
