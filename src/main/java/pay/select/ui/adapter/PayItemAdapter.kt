/*
 * Binds PayMethodItem rows into a multitype list. Each bind sets the icon, the selection marker
 * and the enabled state. Enabled rows take clicks and pass their adapter position to the item's
 * shared selectAction. Disabled rows are dimmed, get no listener and show their inapplicable text.
 * Rows with info get a notes icon at the end of the type text, and tapping that icon runs
 * InfoLinkAction.
 */
package pay.select.ui.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.account.support.LinkSpan
import app.divider.CenteredImageSpan
import app.resources.drawable3.DrawableResources
import com.soltalio.yflink.module.middleware.R.layout as LayoutRes
import app.resources.drawable3.ViewIds
import com.drakeet.multitype.ItemViewBinder
import pay.select.model.PayMethodItem

class PayItemAdapter : ItemViewBinder<PayMethodItem, PayItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(LayoutRes.middleware_layout_pay_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, data: PayMethodItem) {
        val context = holder.itemView.context
        val method = data.payMethod
        holder.iconView.setImageResource(method.iconRes)
        // INVISIBLE, unlike GONE, keeps the marker's space, so the row layout stays the same
        // whether or not it is selected.
        holder.selectedView.visibility = if (data.selected) View.VISIBLE else View.INVISIBLE
        // Both branches set the listener because holders are recycled; a listener left over from
        // an enabled row would let a disabled row be selected.
        if (data.enabled) {
            holder.itemView.setOnClickListener { onIconClick(data, holder, it) }
            holder.contentLayout.alpha = 1f
            holder.descText.visibility = View.GONE
        } else {
            holder.itemView.setOnClickListener(null)
            holder.contentLayout.alpha = .3f
            holder.descText.visibility = View.VISIBLE
            holder.descText.text = context.getString(method.inapplicableTextRes)
        }
        if (data.hasInfo) {
            // LinkMovementMethod is what lets the LinkSpan receive taps on the text.
            holder.typeText.movementMethod = LinkMovementMethod.getInstance()
            val infoAction = InfoLinkAction(data, context)
            // Appends a clickable notes icon after the pay type text
            holder.typeText.text = SpannableString(
                holder.itemView.context.getString(method.textRes) + " "
            ).apply {
                // Both spans cover only the appended space, from length - 1 to length; for a
                // 4-character result they span index 3 to 4, so the icon stands in for that space.
                setSpan(CenteredImageSpan(context, DrawableResources.resources_ic_notes), length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(LinkSpan(infoAction), length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // A tap elsewhere on the type text selects the row, as the whole row does.
            // Disabled rows get no listener, so the type text cannot select them.
            holder.typeText.setOnClickListener(
                if (data.enabled) View.OnClickListener { onDescClick(data, holder, it) } else null
            )
        } else {
            // setText replaces any spannable text left from a recycled info row.
            holder.typeText.setText(method.textRes)
        }
    }

    private fun onIconClick(data: PayMethodItem, holder: ViewHolder, view: View) {
        // adapterPosition is read at click time, so it reflects the row's current place; a
        // NO_POSITION of -1 matches no row in selectAction's loop.
        data.selectAction(holder.adapterPosition)
    }

    private fun onDescClick(data: PayMethodItem, holder: ViewHolder, view: View) {
        data.selectAction(holder.adapterPosition)
    }

    /**
     * Looks up the row's views once per holder, so binds avoid repeated findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(ViewIds.iv_icon)
        val selectedView: ImageView = itemView.findViewById(ViewIds.iv_selected)
        val typeText: TextView = itemView.findViewById(ViewIds.tv_pay_type)
        val descText: TextView = itemView.findViewById(ViewIds.tv_pay_desc)
        val contentLayout: ConstraintLayout = itemView.findViewById(ViewIds.cl_content)
    }
}
