/*
 * Binds quiz options as checkboxes, writes the checked state back into the option and reports it
 * through the option's clickAction. Each row gets negative vertical margins so that neighbouring
 * answers overlap. The margins are chosen from the row's position and the item before it, which is
 * the title String for a question's first option.
 */
package app.product.quickmatch.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.product.R
import quiz.QuizOption
import app.util.DensityUtils
import com.drakeet.multitype.ItemViewBinder

class QuickMatchAnswerAdapter : ItemViewBinder<QuizOption, QuickMatchAnswerAdapter.AnswerViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AnswerViewHolder {
        val view = inflater.inflate(R.layout.product_layout_quick_match_answer_item, parent, false)
        return AnswerViewHolder(view)
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, item: QuizOption) {
        holder.tvTitle.text = item.desc
        // Set from the model on every bind, because a recycled checkbox keeps the previous row's
        // state.
        holder.tvTitle.isChecked = item.selected
        holder.tvTitle.setOnClickListener {
            onAnswerClicked(item, holder, it)
        }

        // Answers overlap their neighbours; no top overlap right after a title, no bottom overlap on the last item
        val itemView = holder.itemView
        val itemIndex = holder.adapterPosition
        val preItem = adapter.items.getOrNull(itemIndex - 1)
        when {
            // Checked first, so an option right after the title gets a zero top margin even when
            // it is also the last item. Example with a title and three options: position 1 gets
            // 0/-7.5dp, position 2 gets -7.5/-7.5dp, position 3 gets -7.5/0dp.
            itemIndex == 0 || preItem is String -> {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DensityUtils.dpToPx(0f)
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = DensityUtils.dpToPx(-7.5f)
            }
            itemIndex == adapter.itemCount - 1 -> {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DensityUtils.dpToPx(-7.5f)
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = DensityUtils.dpToPx(0f)
            }
            else -> {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DensityUtils.dpToPx(-7.5f)
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = DensityUtils.dpToPx(-7.5f)
            }
        }
    }

    /**
     * The CheckBox has already toggled itself before its click listener runs, so isChecked holds
     * the new state.
     */
    private fun onAnswerClicked(item: QuizOption, holder: AnswerViewHolder, view: View?) {
        item.selected = holder.tvTitle.isChecked
        item.clickAction(item.id, item.selected)
    }

    inner class AnswerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: CheckBox = view.findViewById(R.id.product_tv_answer)
    }
}
