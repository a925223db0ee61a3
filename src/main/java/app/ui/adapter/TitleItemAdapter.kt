/*
 * Binds ValueHolder entries into title rows by looking up item.value as a string resource.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.R
import app.ui.model.ValueHolder

import com.drakeet.multitype.ItemViewBinder

class TitleItemAdapter : ItemViewBinder<ValueHolder, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder{
        val view = inflater.inflate(R.layout.resources_layout_title_item, parent, false)
        return TitleViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ValueHolder) {
        // The cast relies on the holder having come from onCreateViewHolder. getString throws
        // Resources.NotFoundException when the ID does not exist.
        val holder = viewHolder as TitleViewHolder
        // item.value must be a string resource ID.
        holder.titleText.text = holder.itemView.context.getString(item.value)
    }

    /**
     * The text view is looked up once per inflated row.
     */
    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.show_title_tv)
    }
}
