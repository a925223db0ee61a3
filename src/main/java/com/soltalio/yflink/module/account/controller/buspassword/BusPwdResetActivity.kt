/*
 * Hosts the bus password reset flow in a navigation host. On creation it sends the host to a
 * user-info verification screen picked by the current session's account type. The checks run in a
 * fixed order: pre-client, MPF, EB, then CPF, and the first match wins. If none matches, no
 * navigate call is made. The back key and the toolbar close icon both open the same give-up
 * dialog, whose confirm action finishes with transition 4. Every touch event is passed to
 * VerificationCodeHelper before normal dispatch.
 */
package com.soltalio.yflink.module.account.controller.buspassword

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.mobile.module.biz.account.R
import app.ui.toolbar.ToolbarActivity
import ui.transition.ActivityTransition
import app.account.session.AccountSessionManager
import app.account.session.CommonDialogs
import app.divider.IconMenuItem
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.dialog.DialogHelper
import app.android.VerificationCodeHelper

@Route(path = "/account/BusPwdResetActivity")
class BusPwdResetActivity : ToolbarActivity() {
    companion object {

        /**
         * Static entry point for the close icon; the view argument is ignored.
         */
        @JvmStatic
        fun showFinishDialog(thiz: BusPwdResetActivity, @Suppress("UNUSED_PARAMETER") it: View?) {
            thiz.finishDialog.show()
        }
    }

    /**
     * Assigned in onCreate; back presses and close clicks rely on it being set.
     */
    lateinit var finishDialog: DialogHelper
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Runs before super, so the helper sees every event, including ones children would
        // consume.
        VerificationCodeHelper.handleTouchEvent(this, event)
        return super.dispatchTouchEvent(event)
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the exit animation matches this activity's closing.
        ActivityTransition.applyTransition(this, 4)
    }

    override fun onBackPressed() {
        // Back never finishes directly; only confirming the give-up dialog calls finish.
        finishDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_bus_pwd_reset)
        // An account matching several checks goes to the first matching destination. fragment!!
        // throws if the layout lacks the nav host.
        if (AccountSessionManager.currentSession().isPreClientAccount()) {
            val fragment = this.supportFragmentManager.findFragmentById(R.id.account_bus_pwd_reset_nav_host_fragment)
            fragment!!.apply {
                NavHostFragment.findNavController(this).navigate(R.id.pre_client_account_user_info_verify, null)
            }
        } else if(AccountSessionManager.currentSession().isMpfAccount()){
            val fragment = this.supportFragmentManager.findFragmentById(R.id.account_bus_pwd_reset_nav_host_fragment)
            fragment!!.apply {
                NavHostFragment.findNavController(this).navigate(R.id.mpf_account_user_info_verify, null)
            }
        } else if (AccountSessionManager.currentSession().isEbAccount()) {
            val fragment = this.supportFragmentManager.findFragmentById(R.id.account_bus_pwd_reset_nav_host_fragment)
            fragment!!.apply {
                NavHostFragment.findNavController(this).navigate(R.id.eb_account_user_info_verify, null)
            }
        } else if (AccountSessionManager.currentSession().isCpfAccount()) {
            val fragment = this.supportFragmentManager.findFragmentById(R.id.account_bus_pwd_reset_nav_host_fragment)
            fragment!!.apply {
                NavHostFragment.findNavController(this).navigate(R.id.cpf_account_user_info_verify, null)
            }
        }

        // Created once here; the confirm listener calls finish, which also applies the transition.
        finishDialog = CommonDialogs.showGiveUpDialog(this, getString(R.string.resources_text_whether_to_abandon_reset_pwd), { _, _ ->
            finish()
        })
        findViewById<CustomToolbar>(R.id.toolbar_bus_pwd_reset).apply {
            setBottomLineVisible(false)
            // The icon's click runs showFinishDialog, which shows the same dialog used for back
            // presses.
            addMenuItem(IconMenuItem(this.context, 0).apply {
                iconResId = R.drawable.resources_ic_close
                clickListener = View.OnClickListener {
                    showFinishDialog(this@BusPwdResetActivity, it)
                }
            })
        }
    }


}
