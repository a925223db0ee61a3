/*
 * Binds ProfessionOption items to checkbox rows and keeps each item's selected flag in step with
 * user taps. A tap on the row toggles the flag itself, while a tap on the checkbox copies the
 * checkbox's new checked state into it. Both paths then pass the changed item to the constructor
 * callback. A row tap doesn't touch the checkbox, so the row shows the new state only after it is
 * rebound.
 */
package mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import mine.R
import app.policy.medical.ProfessionOption

internal class ProfessionOptionAdapter(onProfessionClickAction: (ProfessionOption) -> Unit) :
    ItemViewBinder<ProfessionOption, ProfessionOptionAdapter.ProfessionOptionViewHolder>() {

    private val onProfessionClick = onProfessionClickAction

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProfessionOptionViewHolder {
        return ProfessionOptionViewHolder(
            inflater.inflate(R.layout.mine_layout_profession_option_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ProfessionOptionViewHolder, item: ProfessionOption) {
        holder.contentLayout.setOnClickListener {
            // Only the model flips here; the checkbox keeps its drawn state until this item is
            // bound again.
            item.selected = !item.selected
            onProfessionClick(item)
        }

        // Setting isChecked from code doesn't fire an OnClickListener, so restoring the state on
        // bind never invokes the callback.
        holder.checkBox.isChecked = item.selected

        holder.checkBox.setOnClickListener {
            item.selected = holder.checkBox.isChecked
            onProfessionClick(item)
        }

        holder.nameText.text = item.professionName
    }

    inner class ProfessionOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_profession_option_content)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb_profession_option)
        val nameText: TextView = itemView.findViewById(R.id.tv_profession_option_name)
    }
}
