/*
 * Binds one doctor search result to a list row and wires three taps. Tapping the specialty text
 * opens a tips dialog showing the specialty content. Tapping the contact button opens a dial
 * dialog for the phone number, and tapping the whole row routes to the map screen with this doctor
 * as the only marker. The view holder looks up the five text views once per created row, so
 * binding only sets text and listeners.
 */
package mine.medicalquery.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.base.feature.mine.R
import app.policy.medical.DoctorSearchItem
import app.account.session.CommonDialogs
import app.route.hooks.TaskRouter
import com.drakeet.multitype.ItemViewBinder

/**
 * Shows one DoctorSearchItem per row. The two overrides create a row and bind it.
 */
internal class DoctorListAdapter : ItemViewBinder<DoctorSearchItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater : LayoutInflater, parent : ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.mine_layout_eb_medical_query_list_item, parent, false)
        return DoctorViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder : RecyclerView.ViewHolder, item : DoctorSearchItem) {
        // The cast relies on the holder coming from onCreateViewHolder above; any other holder
        // type would throw ClassCastException.
        val holder = viewHolder as DoctorViewHolder
        val context = holder.itemView.context

        holder.nameText.text = item.doctorName
        holder.addressText.text = item.address
        holder.phoneText.text = item.phone

        // Listeners are set again on every bind, so a recycled row acts on the item it now shows
        // and not on an earlier one.
        holder.introText.setOnClickListener {
            applyDoctor(context,item,it)
        }

        holder.contactButton.setOnClickListener {
            dialDoctor(context,item,it)
        }

        holder.itemView.setOnClickListener {
            openDoctorMap(context,item,it)
        }
    }

    private fun dialDoctor(context : Context, item : DoctorSearchItem, view : View) {
        CommonDialogs.showDialTipsDialog(context, item.phone)
    }

    private fun openDoctorMap(context : Context, item : DoctorSearchItem, view : View) {
        TaskRouter.routeTo(
            context,
            "/mine/EbMedicalQueryMapActivity",
            {
                // The map gets a list holding just this item, and the false flag keeps the user's
                // own position off the map.
                withParcelableArrayList("map_marker_info", arrayListOf(item))
                withBoolean("map_show_my_position",false)
            },
        )
    }

    private fun applyDoctor(context : Context, item: DoctorSearchItem, view : View) {
        // The dialog's confirm button uses the "apply" string, and the message is the item's
        // specialty content.
        CommonDialogs.buildTipsDialog(
            context,
            null,
            message = item.specialtyContent,
            confirmText = context.getString(R.string.resources_text_apply),
        ).show()

    }

    inner class DoctorViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val nameText : TextView = itemView.findViewById(R.id.tv_doctor_name)
        val addressText : TextView = itemView.findViewById(R.id.tv_address_value)
        val phoneText : TextView = itemView.findViewById(R.id.tv_phone_value)
        val introText : TextView = itemView.findViewById(R.id.tv_specialty_introduction)
        val contactButton : TextView = itemView.findViewById(R.id.tv_contact_doctor)
    }
}
