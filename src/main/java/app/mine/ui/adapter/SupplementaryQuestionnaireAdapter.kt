/*
 * Binds each PdfDocument to a row that opens its PDF in a viewer route and shows a read or unread
 * mark. The read state is one shared value, the view model's paidFlag, not a per-item field.
 * Binding reads the flag to style the mark. When the viewer returns success, the flag is set to
 * true and the tapped row is repainted at once. Because the flag is shared, every row bound after
 * that shows as read.
 */
package app.mine.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.route.hooks.routeToForResult
import app.client.module.feature.mine.R
import app.consultant.detail.PdfDocument
import app.dorrato.detail.DorraToViewModel
import cn.belnorex.ui.core.roundview.RoundConstraintLayout
import com.drakeet.multitype.ItemViewBinder

/**
 * The view model is private, but the companion's openPdf can still reach adapter.viewModel because
 * it is declared inside this class.
 */
class SupplementaryQuestionnaireAdapter(private val viewModel: DorraToViewModel) :
    ItemViewBinder<PdfDocument, RecyclerView.ViewHolder>() {
    inner class ItemHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val containerLayout: RoundConstraintLayout = itemView.findViewById(R.id.rcl_pdf_content)
        val statusText: TextView = itemView.findViewById(R.id.tv_reading_mark)
    }

    companion object {
        // Opens the PDF viewer and marks the questionnaire as read once it reports back
        private fun openPdf(
            holder: ItemHolder,
            item: PdfDocument,
            adapter: SupplementaryQuestionnaireAdapter,
            view: View?
        ) {
           // The item view's context is cast to Activity, so the row must be hosted by an Activity
           // or the cast throws. The viewer title always comes from a fixed string resource, not
           // from the item, and the share button is always disabled.
           routeToForResult(
                holder.itemView.context as Activity,
                "/middleware/YFPDFActivity",
                block = {
                    withString(
                        "pdf_name", holder.itemView.context.getString(
                            R.string.resources_text_supplementary_questionnaire_g03
                        )
                    )
                    withString("pdf_url", item.pdfUrl)
                    withBoolean("show_share_button", false)
                },
                onSuccess = {
                    adapter.viewModel.paidFlag.setValue(true)
                    holder.statusText.text =
                        holder.itemView.context.getString(R.string.resources_text_read)
                    holder.statusText.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.resources_color_00bd9a
                        )
                    )
                    holder.statusText.setCompoundDrawablesWithIntrinsicBounds(
                        holder.itemView.context.getDrawable(
                            R.drawable.resources_ic_done_rd
                        ), null, null, null
                    )
                }
            )

        }
    }


    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder {
        val layout =
            layoutInflater.inflate(
                R.layout.mine_layout_supplementary_questionnaire_item,
                viewGroup,
                false
            )
        return ItemHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: PdfDocument) {
        val viewHolder = (holder as ItemHolder)
        // The click listener is replaced on every bind, so a recycled holder always opens the PDF
        // URL of the item it currently shows.
        viewHolder.containerLayout.setOnClickListener { view ->
            openPdf(viewHolder, item, this, view)
        }
        // The comparison is with true, so a null flag is treated the same as false and the row
        // shows unread.
        if (viewModel.paidFlag.value == true) {
            viewHolder.statusText.text = viewHolder.itemView.context.getString(
                R.string.resources_text_read
            )
            viewHolder.statusText.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    viewHolder.itemView.context,
                    R.color.resources_color_00bd9a
                )
            )
            viewHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(
                viewHolder.itemView.context.getDrawable(
                    R.drawable.resources_ic_done_rd
                ), null, null, null
            )
        } else {
            // Text, colour and icon are all reset here so a recycled holder that last showed a
            // read row does not keep its read styling.
            viewHolder.statusText.text = viewHolder.itemView.context.getString(
                R.string.resources_text_unread
            )
            viewHolder.statusText.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    viewHolder.itemView.context,
                    R.color.resources_color_99
                )
            )
            viewHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(
                viewHolder.itemView.context.getDrawable(
                    R.drawable.resources_ic_alert_rd_gray
                ), null, null, null
            )
        }
    }

}
