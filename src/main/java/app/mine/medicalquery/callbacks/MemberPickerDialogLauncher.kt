/*
 * Opens a wheel picker of member names pinned to the bottom of the screen. A pick goes through
 * ItemIndexAction, with the same members list, to MemberChooseHandler.
 */
package app.mine.medicalquery.callbacks

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

import app.divider.SingleTypePicker
import app.policy.medical.MemberSummary

import app.ui.util.ItemIndexAction

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity

internal class MemberPickerDialogLauncher(
    private val activity: EbMedicalQueryActivity
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // A null member list gives an empty picker rather than a failure.
        val members: List<MemberSummary> = activity.memberMenuList.orEmpty()
        val onSelect = MemberChooseHandler(activity)
        val items = ArrayList<String>()
        for (item in members) {
            items.add(item.name)
        }
        val dialog = SingleTypePicker(activity, items, ItemIndexAction(onSelect, members))
        // The wheel starts on the currently selected index; names and members are built in the
        // same order, so a wheel position maps straight to a member.
        dialog.wheelView.setCurrentItem(activity.selectedIndex)
        dialog.dialog.show()
        // Window attributes are changed after show, setting bottom gravity and full width. If
        // there is no window, nothing is changed.
        val window: Window? = dialog.dialog.window
        val lp = window?.attributes
        if (null != lp) {
            lp.gravity = Gravity.BOTTOM
        }
        if (null != window) {
            window.attributes = lp
        }
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
