/*
 * Renders a plain String item as the title row of the quick-match list. It is registered for
 * String in QuickMatchQuestionFragment, so every String in that list is shown here.
 */
package app.product.quickmatch.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.product.R
import com.drakeet.multitype.ItemViewBinder

class QuickMatchTitleAdapter :
    ItemViewBinder<String, QuickMatchTitleAdapter.TitleViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder {
        val view = inflater.inflate(R.layout.product_layout_quick_match_ques_title_item, parent, false)
        return TitleViewHolder(view)
    }

    /**
     * Display only, with no click handling on the title row.
     */
    override fun onBindViewHolder(holder: TitleViewHolder, item: String) {
        holder.tvTitle.text = item
    }

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.product_tv_question)
    }
}
