/*
 * Runs a two-step entry of a new bus password. The first entry is stored in the activity-shared
 * AccountViewModel.newPassword, and the title and hint switch to a confirmation prompt. The second
 * entry is compared with it: a mismatch opens a retry/cancel dialog, and a match shows the loading
 * dialog built with a BusPwdResetAction. onActivityCreated secures the window and field, creates
 * that dialog and wires the listeners, so it must run before onNextClicked. The companion helpers
 * are @JvmStatic and take the fragment explicitly, so Java callers such as the input callback can
 * drive the screen.
 */
package com.soltalio.yflink.module.account.controller.buspassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.mobile.module.biz.account.R
import app.account.buspassword.actions.BusPwdResetAction
import app.account.buspassword.actions.ResetPwdInputCallback
import app.account.login.AccountViewModel
import app.account.session.CommonDialogs
import com.app.client.module.common.util.SecureUtil
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import cn.belnorex.ui.core.roundview.RoundTextView
import app.base.BaseFragment
import app.ui.dialog.DialogHelper

class BusPwdReSetFragment : BaseFragment() {
    companion object {

        @JvmStatic
        fun showKeyboard(fragment: BusPwdReSetFragment) {
            // requireView throws if the fragment has no view yet, so this only works between
            // onCreateView and onDestroyView.
            fragment.requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).showKeyboard()
        }

        @JvmStatic
        fun onNextClicked(fragment: BusPwdReSetFragment, @Suppress("UNUSED_PARAMETER") view: View) {
            // The first password entry; empty means the user is still on the first step.
            val newPassword = fragment.viewModel.newPassword
            // First entry: remember it and ask for the password once more
            if (newPassword.isEmpty()) {
                // Reads whatever the grid field holds. No length check is done here, so the value
                // is stored as typed.
                val password = fragment.requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).password
                fragment.viewModel.newPassword = password

                // showHint also clears the field and reopens the keyboard, so the user starts the
                // confirmation with an empty grid.
                fragment.requireView().findViewById<TextView>(R.id.tv_bus_pwd_title).text = fragment.getString(R.string.resources_text_input_again_for_confirm)
                fragment.showHint(fragment.getString(R.string.resources_text_input_pwd_once_again))

                return
            }
            val password = fragment.requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).password
            // One dialog action calls resetToFirstStep and discards the stored entry. The other
            // only reopens the keyboard after 50 ms and keeps newPassword, so the next tap is
            // still treated as the confirmation step.
            if (newPassword != password) {
                CommonDialogs.showRetryCancelDialog(fragment.context!!, { _, _ ->
                    resetToFirstStep(fragment)
                }, { _, _ ->
                    fragment.requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).postDelayed({
                        showKeyboard(fragment)
                    }, 50)
                }).show()
                return
            }
            // Entries match: the dialog created in onActivityCreated is shown. newPassword stays
            // set in the view model.
            fragment.loginLoadingDialog.show()
        }

        @JvmStatic
        fun resetToFirstStep(fragment: BusPwdReSetFragment) {
            // Clearing newPassword makes the next onNextClicked treat the entry as a first entry
            // again.
            fragment.viewModel.newPassword = ""
            fragment.requireView().findViewById<TextView>(R.id.tv_bus_pwd_title).text = fragment.getString(R.string.resources_text_set_personal_bus_pwd_first)
            fragment.showHint(fragment.getString(R.string.resources_text_set_bus_pwd_hint))
        }

        @JvmStatic
        fun updateNextButton(fragment: BusPwdReSetFragment, enable: Boolean) {
            // Enabled uses the solid 052f6d color and disabled the 4d_052f6d variant. Each branch
            // sets isEnabled, then the delegate's background color, then calls updateBackground.
            if (enable) {
                fragment.requireView().findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).isEnabled = true
                fragment.requireView().findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).delegate.backgroundColor = ContextCompat.getColor(fragment.context!!, R.color.resources_color_052f6d)
                fragment.requireView().findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).delegate.updateBackground()
            } else {
                fragment.requireView().findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).isEnabled = false
                fragment.requireView().findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).delegate.backgroundColor = ContextCompat.getColor(fragment.context!!, R.color.resources_color_4d_052f6d)
                fragment.requireView().findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).delegate.updateBackground()
            }
        }

        @JvmStatic
        fun fetchViewModel(fragment: BusPwdReSetFragment): AccountViewModel {
            // Exposes the private-by-convention shared view model to static and Java callers.
            return fragment.viewModel
        }
    }

    /**
     * Scoped to the activity, so every fragment of the host activity gets the same instance and
     * newPassword outlives this fragment's view. activity!! throws if this is read before attach.
     */
    val viewModel: AccountViewModel by lazy {
        ViewModelProviders.of(activity!!).get(AccountViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_fragment_bus_pwd_reset, container, false)
    }

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginLoadingDialog: DialogHelper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window and the password field are secured before the keyboard is opened below.
        activity!!.window?.apply {
            SecureUtil.secureWindow(this)
        }
        SecureUtil.secureView(requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd))
        val activity = context!!
        // Only created here, not shown; onNextClicked shows it once both entries match.
        loginLoadingDialog = CommonDialogs.showLoadingDialogWithTips(activity, action = BusPwdResetAction(this))

        requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).showKeyboard()
        // Every password change is reported to ResetPwdInputCallback, which receives this
        // fragment.
        requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).setOnPasswordChangedListener(ResetPwdInputCallback(this))


        requireView().findViewById<RoundTextView>(R.id.tv_tv_bus_pwd_next).setOnClickListener {
            onNextClicked(this, it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets the hint, empties the field, then opens the keyboard after a 50 ms post so it runs
     * after the text change is handled.
     */
    private fun showHint(hint: String) {
        requireView().findViewById<TextView>(R.id.tv_bus_pwd_hint).text = hint
        requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).setText("")
        requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).postDelayed({
            showKeyboard(this)
        }, 50)
    }
}
