package app.dorrato.detail

import app.dorrato.detail.GTestSupport.await
import app.account.session.AccountSessionManager
import app.home.menu.HomeBundle
import com.soltalio.yflink.module.account.manager.AccountProvider
import app.home.menu.LoginCard
import app.home.menu.MenuItem
import java.nio.file.Files
import java.nio.file.Paths
import android.view.LayoutInflater
import android.widget.FrameLayout
import mine.ui.adapter.PersonalInfoAdapter
import org.robolectric.RuntimeEnvironment
import android.content.Intent
import android.os.Bundle
import app.account.session.AccountTestSupport
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.linkcompany.AutoLinkCompanyRecordSuccessActivity
import android.view.View
import app.home.FTestSupport
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import com.soltalio.yflink.controller.MainActivity
import org.robolectric.Robolectric
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G1: the rows of the Mine tab, as its view model builds them for a visitor and for a signed-in user, and as the tab shows them. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    @Test
    fun aVisitorSeesOnlyTheLoginCard() {
        // a user signed in by an earlier test in this JVM signs out first
        val session = AccountSessionManager.getInstance()
        AccountProvider.logoutUin(session.accountProvider as AccountProvider, session.getUin())
        var bundle: HomeBundle? = null
        var error: Throwable? = null
        MineViewModel().loadConcatenatedItems({}, null).subscribe({ bundle = it }, { error = it })
        assertTrue(await { bundle != null || error != null })
        assertTrue(bundle!!.header is LoginCard)
        assertNull(bundle!!.profileCard)
    }

    @Test
    fun aSignedInUserSeesTheProfileFromTheServer() {
        val signedIn = SignedInBackend()
        try {
            val vm = MineViewModel()
            var error: Throwable? = null
            vm.loadAndHandleErrors({}, null) { error = it }
            assertTrue(await { vm.stateLiveData.value?.profileCard != null || error != null })
            // the header row, as the tab binds it, shows the current account's name
            val binder = PersonalInfoAdapter()
            val app = RuntimeEnvironment.getApplication()
            val holder = binder.onCreateViewHolder(LayoutInflater.from(app), FrameLayout(app))
            binder.onBindViewHolder(holder, vm.stateLiveData.value!!.profileCard!!)
            assertEquals("Tai Man", holder.nameText.text.toString())
            assertNotNull(vm.stateLiveData.value!!.entry)
        } finally {
            signedIn.stop()
        }
    }

    @Test
    fun theMineTabOfASignedInUserShowsTheHeaderAndTheServicesForClientTypesOneTwoAndThree() {
        val users = String(Files.readAllBytes(Paths.get("stubs/server/data/users.json")))
        val app = RuntimeEnvironment.getApplication()
        // client type 1 gets the server's service menu; 2 and 3 also get the insurance application service
        val expected = mapOf(1 to listOf("My policies"), 2 to listOf(app.getString(MenuItem.Factory.create(101).textRes)),
            3 to listOf("My policies", app.getString(MenuItem.Factory.create(101).textRes)))
        for ((clientType, services) in expected) {
            val signedIn = SignedInBackend(SignedInBackend.dataWith("users.json",
                users.replace("\"clienttype\": 1", "\"clienttype\": $clientType")))
            try {
                ARouter.init(app)
                val postcard = ARouter.getInstance().build("/soltalio/MainActivity").withInt("tab_index", 3)
                LogisticsCenter.completion(postcard)
                val main = Robolectric.buildActivity(MainActivity::class.java,
                    Intent(app, postcard.destination).putExtras(postcard.extras)).setup()
                val tab = main.get().findViewById<View>(R.id.mine_root_recycler_view)
                assertTrue("client type $clientType: " + FTestSupport.texts(tab), await {
                    FTestSupport.layOut(tab)
                    FTestSupport.texts(tab).containsAll(listOf("Tai Man") + services)
                })
                assertEquals("Contact us", main.get().findViewById<android.widget.TextView>(R.id.mine_contact_us_tv).text.toString())
                main.pause().stop().destroy()
            } finally {
                signedIn.stop()
            }
        }
    }

    /** G1 with D17: the server linked the insurance record on its own (its autobind is 1): the Mine tab opens the success screen. */
    @Test
    fun aUserWhoseRecordWasLinkedAutomaticallySeesTheAutoLinkSuccessScreen() {
        val backend = AccountTestSupport.startBackend { users ->
            users.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("profile").getAsJsonArray("accounts")
                .map { it.asJsonObject }.first { it["businesstype"].asInt == 0 }.addProperty("autobind", 1)
        }
        try {
            AccountTestSupport.signOut()
            AccountTestSupport.signIn(backend)
            val main = Robolectric.buildActivity(MainActivity::class.java,
                LinkCompanyScreens.route("/soltalio/MainActivity", Bundle().apply { putInt("tab_index", 3) })).setup()
            FTestSupport.awaitStarted { it.component?.className == AutoLinkCompanyRecordSuccessActivity::class.java.name }
            main.pause().stop().destroy()
        } finally {
            AccountTestSupport.signOut()
            backend.stop()
        }
    }
}
