/*
 * MultiType binder for the logout row. It inflates the row layout and looks up the container and
 * title views once, in the holder. On each bind it sets the centre text from the item's title
 * resource and makes a tap on the container call the item's clickAction with the row's context.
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

class LogoutItemBinder : ItemViewBinder<LogoutItem, LogoutItemBinder.LogoutItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        LogoutItemHolder(inflater.inflate(R.layout.middleware_layout_setting_logout_item, parent, false))

    override fun onBindViewHolder(holder: LogoutItemHolder, item: LogoutItem) {
        // The listener is replaced on every bind, so a recycled holder runs the action of the item
        // it now shows.
        holder.container.setOnClickListener {
            this.onItemClick(item, holder, it)
        }

        holder.titleView.text = holder.itemView.context.getString(item.titleRes)
    }

    private fun onItemClick(item: LogoutItem, holder: LogoutItemHolder, view: View) {
        val context = holder.itemView.context
        item.clickAction.invoke(context)
    }

    inner class LogoutItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: RelativeLayout = itemView.findViewById(R.id.rl_mine_setting_item)
        val titleView: TextView = itemView.findViewById(R.id.mine_setting_item_center_tv)
    }
}
