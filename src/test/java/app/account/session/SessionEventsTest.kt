package app.account.session

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account.bind.UserMapCache
import app.accountswitch.model.AccountOption
import backend.stub.BackendStub
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.middleware.accountswitch.widget.AccountSwitchLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Paths

/**
 * D15: a session the backend no longer knows ends in the app (the session code of any reply) and the user is
 * told so. D16: picking another linked account in the account drop-down makes it the current one.
 */
@RunWith(RobolectricTestRunner::class)
class SessionEventsTest {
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun sessionTheBackendNoLongerKnowsIsClosedAndTheUserIsTold() {
        val session = AccountSessionManager.getInstance()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The backend restarts and keeps no sessions: the next call of the user gets the session code.
        backend.stop()
        backend = AccountTestSupport.startBackend()
        session.loadUserInfo().subscribe({ throw AssertionError("served") }, { })
        AccountTestSupport.await { !session.isLoggedIn() }
        assertEquals("", session.getSessionId())
        assertEquals(10001, session.userId())

        AccountTestSupport.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains(activity.getString(app.account.R.string.resources_text_session_expire)))
        dialog.dismiss()
    }

    /** The account drop-down opened while the user's (first) MPF account is the current one. */
    private fun dropDownOnMpfAccount(): Pair<Activity, AccountSwitchLayout> {
        val session = AccountSessionManager.getInstance()
        var loaded = false
        session.loadUserInfo().subscribe({ loaded = true }, { throw AssertionError(it) })
        AccountTestSupport.await { loaded }
        val mpf = session.getAccounts().first { it.bindType == 1 }
        shadowOf(Looper.getMainLooper()).idle()
        session.setCurrentAccount(mpf)
        AccountTestSupport.await { session.getBindType() == 1 }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = AccountSwitchLayout(activity)
        activity.setContentView(layout)
        layout.performClick()
        assertTrue(layout.accountSwitchView.isShowing)
        return activity to layout
    }

    @Test
    fun pickingTheInsuranceAccountInTheDropDownSwitchesToIt() {
        val session = AccountSessionManager.getInstance()
        val (activity, layout) = dropDownOnMpfAccount()
        val options = layout.accountSwitchView.adapter.items.filterIsInstance<AccountOption>()
        assertTrue(options.first { it.userClientModel.bindType == 1 }.primary)
        val insurance = options.first { it.userClientModel.bindType == 0 }
        assertFalse(insurance.primary)

        insurance.callback!!.invoke(activity)
        AccountTestSupport.await { session.getBindType() == 0 }
        assertFalse(layout.accountSwitchView.isShowing)
        assertEquals(insurance.optionName, layout.tvSwitchedAccountName.text.toString())
        assertEquals(0, UserMapCache.getUserMaps()[10001]!!.userClientModel!!.bindType)
    }

    @Test
    fun pickingTheOtherMpfAccountOfTheSameSchemeGoesThroughThePrecautions() {
        // The user's MPF scheme holds a second account (an employee account) beside the personal one.
        val users = JsonParser.parseString(File("stubs/server/data/users.json").readText()).asJsonObject
        val mpf = users.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("profile").getAsJsonArray("accounts")
            .map { it.asJsonObject }.first { it["businesstype"].asInt == 1 }
        mpf.getAsJsonArray("accountids").add(JsonObject().apply {
            addProperty("accountid", "MA40002"); addProperty("accounttype", "ER"); addProperty("accounttypename", "Employee account")
        })
        backend.stop()
        backend = BackendStub(AccountTestSupport.PORT, SignedInBackend.dataWith("users.json", users.toString()),
            Paths.get("src/main/assets/network/http.properties")).start()
        AccountTestSupport.signIn(backend)

        val (activity, layout) = dropDownOnMpfAccount()
        val employee = layout.accountSwitchView.adapter.items.filterIsInstance<AccountOption>()
            .first { it.userClientModel.accountId == "MA40002" }
        employee.callback!!.invoke(activity)
        var next: android.content.Intent? = null
        AccountTestSupport.await { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(BindPrecautionsActivity::class.java.name, next!!.component!!.className)
        assertEquals(1, next!!.getIntExtra("bind_account_business_type", -1))
        assertEquals(2, next!!.getIntExtra("entry_precautions_purpose", -1))
    }
}
