package app.account.session

import android.app.Activity
import android.content.Intent
import android.view.View
import app.account.bind.UserMapCache
import app.accountswitch.model.AccountOption
import com.google.gson.JsonObject
import com.soltalio.yflink.controller.MainActivity
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.middleware.accountswitch.widget.AccountSwitchLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * D15: a session the backend no longer knows ends in the app (the session code of any reply) and the user is
 * told so; after logging in again the main screen replaces the old screens. D16: picking another linked account
 * in the account drop-down makes it the current one.
 */
@RunWith(RobolectricTestRunner::class)
class SessionEventsTest {
    @get:Rule val server = AccountTestSupport.Server()

    @Test
    fun sessionTheBackendNoLongerKnowsIsClosedAndTheUserIsTold() {
        val session = AccountSessionManager.getInstance()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The backend restarts and keeps no sessions: the next call of the user gets the session code.
        server.restart()
        session.loadUserInfo().subscribe({ throw AssertionError("served") }, { })
        AccountTestSupport.await { !session.isLoggedIn() }
        assertEquals("", session.getSessionId())
        assertEquals(10001, session.userId())

        // Confirming leads to the login; once it is done, the main screen opens as the only screen of a new task.
        AccountTestSupport.awaitDialog(activity.getString(app.account.R.string.resources_text_session_expire))
            .findViewById<View>(app.account.R.id.rtv_confirm).performClick()
        val login = SignedInBackend.awaitStartedActivity(activity)!!
        shadowOf(activity).receiveResult(login, 1000, Intent())
        val main = SignedInBackend.awaitStartedActivity(activity)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(newTask, main.flags and newTask)
    }

    /** The account drop-down opened while the user's (first) MPF account is the current one. */
    private fun dropDownOnMpfAccount(): Pair<Activity, AccountSwitchLayout> {
        AccountTestSupport.result(AccountSessionManager.getInstance().loadUserInfo().toObservable())
        AccountTestSupport.useAccount(1)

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
        server.restart { users ->
            val mpf = users.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("profile").getAsJsonArray("accounts")
                .map { it.asJsonObject }.first { it["businesstype"].asInt == 1 }
            mpf.getAsJsonArray("accountids").add(JsonObject().apply {
                addProperty("accountid", "MA40002"); addProperty("accounttype", "ER"); addProperty("accounttypename", "Employee account")
            })
        }
        AccountTestSupport.signIn(server.backend)

        val (activity, layout) = dropDownOnMpfAccount()
        val employee = layout.accountSwitchView.adapter.items.filterIsInstance<AccountOption>()
            .first { it.userClientModel.accountId == "MA40002" }
        employee.callback!!.invoke(activity)
        val next = SignedInBackend.awaitStartedActivity(activity)!!
        assertEquals(BindPrecautionsActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("bind_account_business_type", -1))
        assertEquals(2, next.getIntExtra("entry_precautions_purpose", -1))
    }
}
