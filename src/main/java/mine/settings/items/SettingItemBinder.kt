/*
 * MultiType binder for a general settings row. The holder finds the container, title, right text,
 * divider and separator views once when the row is inflated. Each bind writes the item's title and
 * right text and picks which line to show. It also sets a click listener on the container that
 * passes the row's context to the item's clickAction.
 */
package mine.settings.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder

import mine.R

class SettingItemBinder : ItemViewBinder<SettingItem, SettingItemBinder.SettingItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        SettingItemHolder(inflater.inflate(R.layout.middleware_layout_setting_function_item, parent, false))

    override fun onBindViewHolder(holder: SettingItemHolder, item: SettingItem) {
        // When arrowVisible is true the divider shows and the separator line is hidden; when false
        // it is the reverse. Both branches set both views, so a recycled row keeps no leftover
        // state.
        if (item.arrowVisible) {
            with(holder) {
                divider.visibility = View.VISIBLE
                separatorLine.visibility = View.GONE
            }
        } else {
            with(holder) {
                divider.visibility = View.GONE
                separatorLine.visibility = View.VISIBLE
            }
        }
        holder.container.setOnClickListener {
            this.onItemClick(item, holder, it)
        }

        holder.titleView.text = holder.itemView.context.getString(item.titleRes)
        // An empty rightText, which is the default, hides the right text view; any other value
        // shows it with that text.
        if (item.rightText.isNotEmpty()) {
            holder.rightTextView.visibility = View.VISIBLE
            holder.rightTextView.text = item.rightText
        } else {
            holder.rightTextView.visibility = View.GONE
        }
    }

    private fun onItemClick(item: SettingItem, holder: SettingItemHolder, view: View) {
        val context = holder.itemView.context
        item.clickAction.invoke(context)
    }

    inner class SettingItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: RelativeLayout = itemView.findViewById(R.id.rl_mine_setting_item)
        val titleView: TextView = itemView.findViewById(R.id.tv_mine_setting_item_left)
        val rightTextView: TextView = itemView.findViewById(R.id.mine_setting_item_right_tv)
        val divider: View = itemView.findViewById(R.id.mine_setting_divider)
        val separatorLine: View = itemView.findViewById(R.id.mine_setting_separation_line)
    }
}
