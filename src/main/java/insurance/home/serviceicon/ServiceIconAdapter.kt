/*
 * Shows one icon for each service item in a RecyclerView. The icon is looked up from the item's
 * serviceId. The caller must assign data before the list asks for a count, because data is
 * lateinit and reading it earlier throws UninitializedPropertyAccessException.
 */
package insurance.home.serviceicon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.account.support.getStatusIcon
import app.resources.drawable3.LayoutRes
import app.resources.drawable3.ViewIds
import insurance.home.model.ServiceItemModel

class ServiceIconAdapter : RecyclerView.Adapter<ServiceIconAdapter.ViewHolder>() {

    /** 全量数据 */
    internal lateinit var data: List<ServiceItemModel>

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        // Passing parent with attachToRoot false lets the inflated row take its layout params from
        // the RecyclerView, without being added to it twice.
        val itemView = LayoutInflater.from(parent.context).inflate(
                LayoutRes.middleware_layout_service_icon_item, parent, false
        )
        return ViewHolder(itemView)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        holder.icon.setImageDrawable(
                getStatusIcon(context, data[position].serviceId)
        )
        // Only the first row is resized: it gets wrap-content width and height and a zero end
        // margin. The other rows keep their inflated layout params.
        if (position == 0) {
            // The safe cast yields null when the container is not the RecyclerView's direct child,
            // and then the block is skipped.
            val layoutParams: ViewGroup.MarginLayoutParams? = holder.container.layoutParams as? RecyclerView.LayoutParams
            layoutParams?.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                setMarginEnd(0)
                holder.container.layoutParams = this
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(ViewIds.ll_pos_service)

        val icon: ImageView = itemView.findViewById(ViewIds.iv_pos_service_icon)
    }
}
