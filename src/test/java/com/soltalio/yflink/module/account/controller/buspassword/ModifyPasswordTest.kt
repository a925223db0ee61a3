package com.soltalio.yflink.module.account.controller.buspassword

import account.passcode.service.BusPasswordService
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.account.R
import app.account.session.AccountTestSupport
import app.network.response.ApiException
import backend.stub.BackendStub
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * D10: modifying the security password: a wrong old password tells the tries left and starts over; the right
 * one, then the new password twice, changes it at the backend and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ModifyPasswordTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = AccountTestSupport.startBackend()
        AccountTestSupport.signOut()
        AccountTestSupport.signIn(backend)
    }

    @After
    fun tearDown() {
        AccountTestSupport.signOut()
        backend.stop()
    }

    @Test
    fun wrongOldPasswordStartsOverRightOneThenNewPasswordTwiceChangesIt() {
        val postcard = ARouter.getInstance().build("/account/BusPwdModifyActivity")
        LogisticsCenter.completion(postcard)
        val screen = Robolectric.buildActivity(BusPwdModifyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
        val entry = screen.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd)
        val title = screen.findViewById<TextView>(R.id.tv_bus_pwd_modify_title)

        entry.setPassword("111111")
        val wrong = screen.getString(R.string.account_dialog_bus_pwd_wrong, "4")
        AccountTestSupport.await {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_message)?.text?.toString() == wrong
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rtv_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.resources_text_input_old_bus_pwd_first), title.text.toString())

        entry.setPassword(AccountTestSupport.BUS_PWD)
        AccountTestSupport.await { title.text.toString() == screen.getString(R.string.resources_text_input_new_bus_pwd) }
        entry.setPassword("246802")
        AccountTestSupport.await { title.text.toString() == screen.getString(R.string.resources_text_input_again_for_confirm) }
        entry.setPassword("246802")
        screen.findViewById<View>(R.id.tv_bus_pwd_complete).performClick()
        AccountTestSupport.await { screen.isFinishing }

        // The backend now takes the new password and refuses the old one.
        var newOk = false
        BusPasswordService.businessLogin(1, "246802").subscribe({ newOk = true }, { throw AssertionError(it) })
        AccountTestSupport.await { newOk }
        var old: Throwable? = null
        BusPasswordService.businessLogin(1, AccountTestSupport.BUS_PWD).subscribe({ }, { old = it })
        AccountTestSupport.await { old != null }
        assertTrue((old as ApiException).code == 200008)
    }
}
