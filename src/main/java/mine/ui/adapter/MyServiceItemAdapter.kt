/*
 * Binds one MenuItem to a grid cell, with an icon from iconRes and a title from textRes, and makes
 * a tap on the cell's container run the item's clickAction.
 */
package mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.badgeView.BadgeImageView
import com.drakeet.multitype.ItemViewBinder
import com.mobile.app.feature.mine.R
import app.home.menu.MenuItem

class MyServiceItemAdapter : ItemViewBinder<MenuItem, MyServiceItemAdapter.ItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        return ItemHolder(inflater.inflate(R.layout.mine_layout_my_service_item, parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, item: MenuItem) {
        holder.badgeImage.setImageDrawable(holder.itemView.context.getDrawable(item.iconRes))
        holder.titleText.text = holder.itemView.context.getString(item.textRes)
        // Set on every bind so a recycled cell always runs the action of the item it now shows.
        holder.container.setOnClickListener {
            onServiceClick(item, it)
        }
    }


    /**
     * The tapped view's context is passed on, so the action runs with the context of the screen
     * that shows the cell.
     */
    private fun onServiceClick(item: MenuItem, view: View) {
        item.clickAction(view.context)
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(R.id.mine_my_service_ll)
        val badgeImage: BadgeImageView = itemView.findViewById(R.id.mine_my_service_biv)
        val titleText: TextView = itemView.findViewById(R.id.mine_my_service_tv)
    }
}
