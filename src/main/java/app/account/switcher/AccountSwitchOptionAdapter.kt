/*
 * Binds AccountOption items to rows of a multitype RecyclerView list. onCreateViewHolder inflates
 * the row layout and wraps it in an OptionViewHolder, which looks up its four child views once per
 * row. onBindViewHolder fills those views from the item and sends row clicks to the item's
 * callback.
 */
package app.account.switcher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accountswitch.model.AccountOption
import app.account.R.layout as LayoutRes
import app.account.R.id as ViewIds
import com.drakeet.multitype.ItemViewBinder

class AccountSwitchOptionAdapter : ItemViewBinder<AccountOption, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val rootView = inflater.inflate(
            LayoutRes.middleware_layout_account_switch_option_item,
            parent,
            false
        )
        return OptionViewHolder(rootView)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AccountOption) {
        // The cast holds because this binder's onCreateViewHolder only creates OptionViewHolder;
        // any other holder type would throw ClassCastException.
        val viewHolder = holder as OptionViewHolder

        // The listener is replaced on every bind, so a recycled row always reports clicks for the
        // item it currently shows.
        viewHolder.itemView.setOnClickListener {
            onOptionClick(item, viewHolder, it)
        }

        viewHolder.nameView.text = item.optionName

        // GONE removes the number view from layout for an empty optionNumber; text from an earlier
        // item may remain but is not shown.
        if(item.optionNumber.isNotEmpty()){
            viewHolder.numberView.text = item.optionNumber
            viewHolder.numberView.visibility = View.VISIBLE
        }
        else
            viewHolder.numberView.visibility = View.GONE

        if (item.primary) {
            viewHolder.doneIcon.visibility = View.VISIBLE
        } else {
            viewHolder.doneIcon.visibility = View.GONE
        }

        // The divider line follows enabled, independently of whether the option is primary.
        if(item.enabled)
            viewHolder.lineView.visibility = View.VISIBLE
        else
            viewHolder.lineView.visibility = View.GONE
    }

    private fun onOptionClick(option: AccountOption, holder: OptionViewHolder, view: View) {
        // Only the row's Context reaches the callback; a null callback makes the click do nothing.
        option.callback?.invoke(holder.itemView.context)
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(ViewIds.tv_account_switch_option_name)

        val numberView: TextView = itemView.findViewById(ViewIds.tv_account_switch_option_number)

        val doneIcon: ImageView = itemView.findViewById(ViewIds.iv_account_switch_done)

        val lineView: View = itemView.findViewById(ViewIds.view_account_switch_line)

    }

}
