package app.account.buspassword.actions

import android.view.View
import i.a.f.a.password.PasswordChangeListener
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity
import com.soltalio.yflink.module.resources.R

/**
 * Input runs in three stages: old password, new password, then confirmation. Whether oldPassword
 * and newPassword are empty tells which stage is active.
 */
class BusPwdModifyInputListener(private val activity: BusPwdModifyActivity) : PasswordChangeListener {
  override fun onPasswordChanged(pwd: String) {
    // Every edit sets the complete button back to false until the next full entry.
    BusPwdModifyActivity.updateCompleteButton(activity, false)
  }

  override fun onPasswordComplete(pwd: String) {
    val text = BusPwdModifyActivity.getViewModel(activity).oldPassword
    if (text.isEmpty()) {
      // old password not verified yet: check it first
      val modifyViewModel = activity.modifyViewModel
      val password = (activity.`_$_findCachedViewById`(R.id.et_bus_pwd) as GridPaddingPwdEditText).password
      modifyViewModel.verifyOldPassword(password)
      activity.checkLoadingDialog.show()
    } else if (activity.modifyViewModel.newPassword.isEmpty()) {
      activity.modifyViewModel.newPassword = pwd
      activity.promptTitle = activity.getString(R.string.resources_text_input_again_for_confirm)
      (activity.`_$_findCachedViewById`(R.id.tv_bus_pwd_complete) as RoundTextView).visibility = View.VISIBLE
    } else {
      // Both earlier entries are held, so this entry is the confirmation and the button is set to
      // true.
      BusPwdModifyActivity.updateCompleteButton(activity, true)
    }
  }
}
