/*
 * Opens the modify screen by its route and drives its grid password entry, reading each step's
 * progress from the title text. Results arrive asynchronously, so every step waits through
 * AccountTestSupport.await or awaitDialog. The final checks call BusPasswordService.businessLogin
 * directly, so the change is confirmed at the backend run by the rule and not only on screen.
 */
package com.soltalio.yflink.module.account.controller.buspassword

import account.passcode.service.BusPasswordService
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.account.R
import app.account.session.AccountTestSupport
import app.network.response.ApiException
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * D10: modifying the security password: a wrong old password tells the tries left and starts over; the right
 * one, then the new password twice, changes it at the backend and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ModifyPasswordTest {
    /**
     * The final logins show that this rule's backend takes AccountTestSupport.BUS_PWD as the
     * user's password before the test.
     */
    @get:Rule val server = AccountTestSupport.Server()

    @Test
    fun wrongOldPasswordStartsOverRightOneThenNewPasswordTwiceChangesIt() {
        val screen = LinkCompanyScreens.open(BusPwdModifyActivity::class.java, "/account/BusPwdModifyActivity")
        val entry = screen.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd)
        val title = screen.findViewById<TextView>(R.id.tv_bus_pwd_modify_title)

        // "111111" is not BUS_PWD, so the old-password check fails, and the dialog text is
        // formatted with "4" tries left after this one wrong entry.
        entry.setPassword("111111")
        AccountTestSupport.awaitDialog(screen.getString(R.string.account_dialog_bus_pwd_wrong, "4"))
            .findViewById<View>(R.id.rtv_right).performClick()
        // Idling the main looper lets the dialog's click handler reset the screen before the title
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.resources_text_input_old_bus_pwd_first), title.text.toString())

        entry.setPassword(AccountTestSupport.BUS_PWD)
        // The title is awaited, not asserted at once, because each step waits on the backend's
        // answer.
        AccountTestSupport.await { title.text.toString() == screen.getString(R.string.resources_text_input_new_bus_pwd) }
        entry.setPassword("246802")
        AccountTestSupport.await { title.text.toString() == screen.getString(R.string.resources_text_input_again_for_confirm) }
        entry.setPassword("246802")
        screen.findViewById<View>(R.id.tv_bus_pwd_complete).performClick()
        AccountTestSupport.await { screen.isFinishing }

        // The backend now takes the new password and refuses the old one.
        AccountTestSupport.result(BusPasswordService.businessLogin(1, "246802"))
        // The call is subscribed instead of passed to result, so the error can be caught, and old
        // stays null until it arrives.
        var old: Throwable? = null
        BusPasswordService.businessLogin(1, AccountTestSupport.BUS_PWD).subscribe({ }, { old = it })
        AccountTestSupport.await { old != null }
        // The cast fails the test if the error is not an ApiException.
        assertTrue((old as ApiException).code == 200008)
    }
}
