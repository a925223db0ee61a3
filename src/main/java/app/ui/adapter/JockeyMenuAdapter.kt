/*
 * MultiType item binder for popup menu rows. Each row shows a MenuItemModel's icon and title;
 * tapping it runs the item's no-argument clickAction. Every bind replaces the click listener, so a
 * recycled row runs the current item's action.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.ui.R
import app.ui.model.MenuItemModel

import cn.belnorex.ui.core.roundview.RoundTextView

import com.drakeet.multitype.ItemViewBinder

class JockeyMenuAdapter : ItemViewBinder<MenuItemModel, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.resources_layout_jockey_menu_popup_item, parent, false)
        return JockeyMenuViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: MenuItemModel) {
        // The cast relies on the holder having been created by onCreateViewHolder; any other
        // holder type throws ClassCastException.
        val holder = viewHolder as JockeyMenuViewHolder

        holder.titleView.text = item.title
        // colorRes is passed straight to setTextColor, which takes an ARGB color int.
        holder.titleView.setTextColor(item.colorRes)
        // iconRes is applied as a drawable resource ID.
        holder.iconView.setImageResource(item.iconRes)

        holder.itemView.setOnClickListener { view ->
            onItemClick(item, view)
        }
    }

    companion object {
        fun onItemClick(
            item: MenuItemModel,
            view: View
        ) {
            item.clickAction.invoke()
        }
    }

    /**
     * Both views are looked up once per inflated row rather than on every bind.
     */
    inner class JockeyMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_jockey_menu_icon)
        val titleView: RoundTextView = itemView.findViewById(R.id.rtv_jockey_menu_title)
    }
}
