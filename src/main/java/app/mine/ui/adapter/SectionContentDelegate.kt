/*
 * Shows one InfoRowItem as a label/value row. The label always comes from the PolicyField's string
 * resource, and the value is chosen per field. INSURED rows show a composed name, PAYMENT_METHOD
 * rows map rowIndex to a frequency text, and the amount fields go through formatAmount. Any other
 * field shows rightText or the placeholder. Three amount fields replace the label with a spannable
 * version ending in a tappable notes icon. Tapping that icon runs a Show*TipsAction, which holds
 * the holder and opens a tips dialog. Nothing is kept between binds apart from the views cached in
 * SectionContentHolder.
 */
package app.mine.ui.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.support.LinkSpan
import app.account.support.buildInsuredName
import app.consultant.detail.InfoRowItem
import app.divider.CenteredImageSpan
import app.hex.NumberFormatter
import com.drakeet.multitype.ItemViewBinder
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import app.mine.payment.model.PolicyField
import app.resources.drawable3.DrawableResources

class SectionContentDelegate : ItemViewBinder<InfoRowItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = inflater.inflate(LayoutIds.mine_layout_section_content_item, parent, false)
        return SectionContentHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: InfoRowItem) {
        // Throws ClassCastException if a holder from another delegate is passed in.
        val holder = viewHolder as SectionContentHolder

        // The plain label is set first for every field; the three notes branches below overwrite
        // it with a spannable copy.
        holder.leftText.text = holder.itemView.context.getString(item.leftText.textRes)

        // leftText is a PolicyField, and the value shown on the right depends on which field it
        // is.
        when (item.leftText) {
            PolicyField.INSURED -> {
                holder.rightText.text = buildInsuredName(holder.itemView.context, item.insuredChineseName, item.insuredEnglishName)
            }

            PolicyField.PAYMENT_METHOD -> {
                holder.rightText.text = StringBuilder().apply {
                    // rowIndex picks the payment frequency: 0 monthly, 1 quarterly, 2 half-yearly,
                    // 3 annual, and any other value gives the placeholder.
                    when (item.rowIndex) {
                        1 -> {
                            append(holder.itemView.context.getString(ResourceIds.resources_text_quarterly_payment))
                        }

                        2 -> {
                            append(holder.itemView.context.getString(ResourceIds.resources_text_half_a_year_payment))
                        }

                        3 -> {
                            append(holder.itemView.context.getString(ResourceIds.resources_text_annual_payment))
                        }

                        0 -> {
                            append(holder.itemView.context.getString(ResourceIds.resources_text_monthly_payment))
                        }

                        else -> {
                            append(holder.itemView.context.getString(ResourceIds.resources_text_field_default))
                        }
                    }
                }.toString().trim()
            }

            PolicyField.EACH_PERIOD_SHOULD_PAY -> {
                // The label's TextView needs LinkMovementMethod for the span on it to receive
                // taps.
                holder.leftText.movementMethod = LinkMovementMethod.getInstance()
                // Append a clickable 'notes' icon after the title
                val context = holder.itemView.context
                val originalStr = holder.itemView.context.getString(item.leftText.textRes)
                val clickAction = ShowPaymentTipsAction(holder)
                val imageSpan = CenteredImageSpan(context, DrawableResources.resources_ic_notes)
                // The trailing space is the character the icon and click span cover. For a
                // 7-character title the text is 8 long, so both spans cover [7, 8).
                val notesText = SpannableString("$originalStr ")
                // The image span and the click span cover the same single character, so the icon
                // itself is the tap target.
                notesText.setSpan(imageSpan, notesText.length - 1, notesText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                notesText.setSpan(LinkSpan(clickAction), notesText.length - 1, notesText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.leftText.text = notesText

                holder.rightText.text = formatAmount(item, holder)
            }

            PolicyField.RESERVED_RENEWAL_PREMIUM -> {
                holder.leftText.movementMethod = LinkMovementMethod.getInstance()
                // Append a clickable 'notes' icon after the title
                val context = holder.itemView.context
                val originalStr = holder.itemView.context.getString(item.leftText.textRes)
                // Same construction as the per-period branch; only the tips action, and so the
                // dialog text, differs.
                val clickAction = ShowReservedRenewalTipsAction(holder)
                val imageSpan = CenteredImageSpan(context, DrawableResources.resources_ic_notes)
                val notesText = SpannableString("$originalStr ")
                notesText.setSpan(imageSpan, notesText.length - 1, notesText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                notesText.setSpan(LinkSpan(clickAction), notesText.length - 1, notesText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.leftText.text = notesText

                holder.rightText.text = formatAmount(item, holder)
            }

            PolicyField.EACH_PERIOD_SHOULD_PAY_MSH -> {
                holder.leftText.movementMethod = LinkMovementMethod.getInstance()
                // Append a clickable 'notes' icon after the title
                val context = holder.itemView.context
                val originalStr = holder.itemView.context.getString(item.leftText.textRes)
                // Same icon and span layout again, here bound to the MSH tips action.
                val clickAction = ShowMshTipsAction(holder)
                val imageSpan = CenteredImageSpan(context, DrawableResources.resources_ic_notes)
                val notesText = SpannableString("$originalStr ")
                notesText.setSpan(imageSpan, notesText.length - 1, notesText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                notesText.setSpan(LinkSpan(clickAction), notesText.length - 1, notesText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.leftText.text = notesText

                holder.rightText.text = formatAmount(item, holder)
            }

            PolicyField.REGULAR_PREMIUM -> {
                // Regular premium - keep the currency prefix
                holder.rightText.text = formatAmount(item, holder)
            }

            else -> {
                // Other fields show rightText verbatim, with the placeholder when it is empty.
                holder.rightText.text = if (item.rightText.isNotEmpty()) {
                    item.rightText
                } else {
                    holder.itemView.context.getString(ResourceIds.resources_text_field_default)
                }
            }
        }
    }

    /**
     * Follows the same rules as the pay amount in PaymentItemDelegate. An empty value gives only
     * the placeholder. A value with a comma is kept as is. Anything else is formatted to 2
     * decimals, with the currency and a space put in front when the currency is non-empty.
     */
    fun formatAmount(item: InfoRowItem, holder: SectionContentHolder): String {
        return StringBuilder().apply {
            when {
                item.rightText.isEmpty() -> {
                    append(holder.itemView.context.getString(ResourceIds.resources_text_field_default))
                }

                else -> {
                    if (item.currency.isNotEmpty()) {
                        append(item.currency)
                        append(" ")
                    }
                    if (item.rightText.contains(",")) {
                        append(item.rightText)
                    } else {
                        append(
                            NumberFormatter.formatString(
                                item.rightText,
                                2, holder.itemView.context.getString(ResourceIds.resources_text_field_default)
                            )
                        )
                    }
                }
            }
        }.toString().trim()
    }

    inner class SectionContentHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder; the Show*TipsAction classes reach the row's context through
         * this holder.
         */
        val leftText = view.findViewById<TextView>(ViewIds.tv_left_text)
        val rightText = view.findViewById<TextView>(ViewIds.tv_right_text)
    }
}
