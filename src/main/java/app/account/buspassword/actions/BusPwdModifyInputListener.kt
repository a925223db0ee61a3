/*
 * Drives the three-stage password-modify entry. The view model's oldPassword and newPassword
 * fields decide which stage a completed entry belongs to.
 */
package app.account.buspassword.actions

import android.view.View
import i.a.f.a.password.PasswordChangeListener
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity
import com.soltalio.yflink.module.resources.R

class BusPwdModifyInputListener(private val activity: BusPwdModifyActivity) : PasswordChangeListener {
  override fun onPasswordChanged(pwd: String) {
    // Any edit disables the complete button until the entry is full again.
    activity.updateCompleteButton(false)
  }

  override fun onPasswordComplete(pwd: String) {
    val text = activity.viewModel.oldPassword
    if (text.isEmpty()) {
      // old password not verified yet: check it first
      val modifyViewModel = activity.viewModel
      // The old password comes from the edit text's own password property, not from the pwd
      // argument.
      val password = activity.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).password
      modifyViewModel.oldPassword = password
      activity.verifyDialog.show()
    } else if (activity.viewModel.newPassword.isEmpty()) {
      // Second stage: the first new entry is stored and the user is asked to type it again.
      activity.viewModel.newPassword = pwd
      activity.setPromptTitle(activity.getString(R.string.resources_text_input_again_for_confirm))
      activity.findViewById<RoundTextView>(R.id.tv_bus_pwd_complete).visibility = View.VISIBLE
    } else {
      // Third stage: this only enables the button. The confirmation entry is not compared with
      // newPassword here.
      activity.updateCompleteButton(true)
    }
  }
}
