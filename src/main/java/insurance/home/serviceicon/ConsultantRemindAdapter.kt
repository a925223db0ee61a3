/*
 * Binds a ConsultantModel into one row of a multi-type list. onCreateViewHolder inflates the row,
 * and the holder looks up its four views once. onBindViewHolder then fills them on every bind.
 * When the name is the literal "N/A", the avatar and label are hidden and the name text is not
 * touched. Otherwise the avatar loads through Glide and the name is shown.
 */
package insurance.home.serviceicon

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belnorex.ui.core.circularview.RoundImageView
import cn.belnorex.ui.core.roundview.RoundTextView
import com.insurance.app.module.middleware.R
import insurance.home.model.ConsultantModel
import com.drakeet.multitype.ItemViewBinder

class ConsultantRemindAdapter : ItemViewBinder<ConsultantModel, ConsultantRemindAdapter.RemindViewHolder>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): RemindViewHolder {
        val view = layoutInflater.inflate(R.layout.middleware_layout_consultant_remind_item, parent, false)
        return RemindViewHolder(view)
    }

    override fun onBindViewHolder(remindHolder: RemindViewHolder, consultantModel: ConsultantModel) {
        if (consultantModel.consultantName != "N/A") {
            // Glide sizes the request to the avatar view's current width and height, and shows the
            // neutral default avatar until the image arrives.
            Glide.with(remindHolder.itemView.context)
                .load(consultantModel.consultantAvatar)
                .placeholder(R.drawable.resources_ic_default_avatar_neutral)
                .override(remindHolder.avatarView.width, remindHolder.avatarView.height)
                .into(remindHolder.avatarView)
            remindHolder.avatarView.visibility = View.VISIBLE
            remindHolder.nameView.text = consultantModel.consultantName
            remindHolder.consultantLabel.visibility = View.VISIBLE
        } else {
            remindHolder.avatarView.visibility = View.GONE
            remindHolder.consultantLabel.visibility = View.GONE
        }
        // This is set outside the branch, so a row whose consultant is "N/A" still shows its
        // reminder text.
        remindHolder.remindView.text = consultantModel.consultantRemind
    }

    inner class RemindViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView = itemView.findViewById<RoundImageView>(R.id.riv_mine_consultant_avatar)
        val consultantLabel = itemView.findViewById<RoundTextView>(R.id.rtv_mine_your_consultant)
        val nameView = itemView.findViewById<TextView>(R.id.tv_consultant_name)
        val remindView = itemView.findViewById<TextView>(R.id.tv_consultant_remind)
    }

}
