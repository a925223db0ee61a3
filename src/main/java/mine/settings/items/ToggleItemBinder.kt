/*
 * MultiType binder for a row with a switch. On each bind it sets the title and the switch state
 * from the item and shows the divider only when showDescription is true. It then makes a tap on
 * the container report the switch's current checked value to the item's clickAction.
 */
package mine.settings.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltalio.yflink.library.resources.widget.SwitchButton

import com.drakeet.multitype.ItemViewBinder

import mine.R

class ToggleItemBinder : ItemViewBinder<ToggleItem, ToggleItemBinder.ToggleItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ToggleItemHolder(inflater.inflate(R.layout.middleware_layout_setting_toggle_item, parent, false))

    override fun onBindViewHolder(holder: ToggleItemHolder, item: ToggleItem) {
        holder.titleView.setText(item.titleRes)
        // The state is set on every bind because a recycled holder would otherwise keep the
        // previous row's switch state.
        holder.switchButton.isChecked = item.checked

        if (item.showDescription) {
            holder.divider.visibility = View.VISIBLE
        } else {
            holder.divider.visibility = View.GONE
        }

        holder.container.setOnClickListener {
            this.onItemClick(item, holder, it)
        }
    }

    /**
     * The boolean is read from the switch at tap time, so it is whatever the switch shows then,
     * not the checked value first given in the item. The context comes from the tapped view.
     */
    private fun onItemClick(item: ToggleItem, holder: ToggleItemHolder, view: View) {
        item.clickAction.invoke(view.context, holder.switchButton.isChecked)
    }

    inner class ToggleItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val switchButton: SwitchButton = itemView.findViewById(R.id.swb_mine_setting_item_right)
        val titleView: TextView = itemView.findViewById(R.id.tv_mine_setting_item_left)
        val divider: View = itemView.findViewById(R.id.mine_setting_divider)
        val container: View = itemView.findViewById(R.id.ll_setting_item_right_swb)
    }
}
