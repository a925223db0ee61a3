/*
 * Checks what the Mine tab shows under Robolectric, both by calling MineViewModel directly and by
 * opening MainActivity on the tab: the visitor header, the signed-in profile row, the services per
 * client type, the automatic link success screen, the contact hotlines and the avatar flow. Tests
 * that need a signed-in user start a SignedInBackend and stop it in a finally block. The account
 * session lives on across tests in the same JVM, so the visitor test signs out first. Asynchronous
 * loads are waited for with await, which idles the main looper until a condition holds or ten
 * seconds pass. Activities built with Robolectric are taken through pause, stop and destroy before
 * the backend stops.
 */
package app.dorrato.detail

import app.dorrato.detail.MineTestSupport.await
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
import app.home.AppTestSupport
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import com.soltalio.yflink.controller.MainActivity
import org.robolectric.Robolectric
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** G1: the rows of the Mine tab, as its view model builds them for a visitor and for a signed-in user, and as the tab shows them. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    @Test
    fun aVisitorSeesOnlyTheLoginCard() {
        // a user signed in by an earlier test in this JVM signs out first
        val session = AccountSessionManager.getInstance()
        // Logs out whichever uin the session holds, so that the view model below builds the
        // visitor header and not a profile.
        AccountProvider.logoutUin(session.accountProvider as AccountProvider, session.getUin())
        var bundle: HomeBundle? = null
        var error: Throwable? = null
        // The result and the error are caught into locals so await can end on either one. If only
        // an error arrives, bundle stays null and bundle!! fails the test.
        MineViewModel().loadConcatenatedItems({}, null).subscribe({ bundle = it }, { error = it })
        assertTrue(await { bundle != null || error != null })
        // For a visitor the header is a LoginCard and there is no profile card.
        assertTrue(bundle!!.header is LoginCard)
        assertNull(bundle!!.profileCard)
    }

    @Test
    fun aSignedInUserSeesTheProfileFromTheServer() {
        val signedIn = SignedInBackend()
        try {
            val vm = MineViewModel()
            var error: Throwable? = null
            // loadAndHandleErrors publishes into stateLiveData. The error callback only records
            // the error, so the wait below also ends when the load fails.
            vm.loadAndHandleErrors({}, null) { error = it }
            assertTrue(await { vm.stateLiveData.value?.profileCard != null || error != null })
            // the header row, as the tab binds it, shows the current account's name
            val binder = PersonalInfoAdapter()
            val app = RuntimeEnvironment.getApplication()
            // Creates and binds a holder by hand with a FrameLayout parent, so the name is checked
            // as the adapter binds it, with no RecyclerView to lay out.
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
        // Read from the working directory. Each loop rewrites the clienttype by plain text
        // replace, so the file must contain that exact text with value 1; if it does not, nothing
        // is replaced and every loop runs as client type 1.
        val users = String(Files.readAllBytes(Paths.get("stubs/server/data/users.json")))
        val app = RuntimeEnvironment.getApplication()
        // client type 1 gets the server's service menu; 2 and 3 also get the insurance application service
        val expected = mapOf(1 to listOf("My policies"), 2 to listOf(app.getString(MenuItem.Factory.create(101).textRes)),
            3 to listOf("My policies", app.getString(MenuItem.Factory.create(101).textRes)))
        for ((clientType, services) in expected) {
            // dataWith gives this backend the rewritten users.json in place of the file's own
            // data.
            val signedIn = SignedInBackend(SignedInBackend.dataWith("users.json",
                users.replace("\"clienttype\": 1", "\"clienttype\": $clientType")))
            try {
                // completion fills the postcard's destination and extras from the route table, so
                // the Intent starts the activity the route maps to, with tab_index 3 (the same
                // index openMineTab uses).
                ARouter.init(app)
                val postcard = ARouter.getInstance().build("/soltalio/MainActivity").withInt("tab_index", 3)
                LogisticsCenter.completion(postcard)
                val main = Robolectric.buildActivity(MainActivity::class.java,
                    Intent(app, postcard.destination).putExtras(postcard.extras)).setup()
                val tab = main.get().findViewById<View>(R.id.mine_root_recycler_view)
                // Robolectric does not lay views out by itself, so each poll lays the tab out
                // again before reading its texts. The failure message lists the texts that were
                // found.
                assertTrue("client type $clientType: " + AppTestSupport.texts(tab), await {
                    AppTestSupport.layOut(tab)
                    AppTestSupport.texts(tab).containsAll(listOf("Tai Man") + services)
                })
                assertEquals("Contact us", main.get().findViewById<android.widget.TextView>(R.id.mine_contact_us_tv).text.toString())
                // The activity is torn down before the finally block stops this client type's
                // backend.
                main.pause().stop().destroy()
            } finally {
                signedIn.stop()
            }
        }
    }

    /** G1 with D17: the server linked the insurance record on its own (its autobind is 1): the Mine tab opens the success screen, once. */
    @Test
    fun aUserWhoseRecordWasLinkedAutomaticallySeesTheAutoLinkSuccessScreen() {
        // Edits the users data before the server starts. In the first user's profile, the first
        // account with businesstype 0 gets autobind 1. If there is no such account, first throws
        // and the test fails.
        val backend = AccountTestSupport.startBackend { users ->
            users.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("profile").getAsJsonArray("accounts")
                .map { it.asJsonObject }.first { it["businesstype"].asInt == 0 }.addProperty("autobind", 1)
        }
        try {
            // Signs out and then in again, so the session comes from this backend and not from an
            // earlier test.
            AccountTestSupport.signOut()
            AccountTestSupport.signIn(backend)
            // The route's bundle is empty and carries no tab index, so the test opens the Mine tab
            // by tapping it.
            val main = Robolectric.buildActivity(MainActivity::class.java, LinkCompanyScreens.route("/soltalio/MainActivity", Bundle())).setup()
            val tabs = main.get().findViewById<View>(R.id.ll_main_tabs)
            MineTestSupport.tap(tabs, "Mine")
            // awaitStarted takes started intents off the queue until the success screen's intent
            // appears, so that start is used up here.
            AppTestSupport.awaitStarted { it.component?.className == AutoLinkCompanyRecordSuccessActivity::class.java.name }
            // the automatic link shows once: back on the Mine tab, the profile is read again and no linking shows
            val linking = main.get().getString(R.string.resources_text_linking_company_record)
            // True while any shown dialog's texts include the linking message.
            val linkingShown = { ShadowDialog.getShownDialogs().any { it.isShowing && AppTestSupport.texts(it.window!!.decorView).contains(linking) } }
            assertTrue(AppTestSupport.await { !linkingShown() })
            // The request counts taken before leaving the tab and coming back, so the checks below
            // count only the requests that the revisit caused.
            val reads = backend.requestLog.count { it == "GET /v2/mma/connect/users/10001/profile" }
            val menus = backend.requestLog.count { it == "GET /v1/mma/connect/users/10001/functions" }
            MineTestSupport.tap(tabs, "Home")
            MineTestSupport.tap(tabs, "Mine")
            // the tab asks for its services once it has handled the profile (and its autobind)
            assertTrue(AppTestSupport.await { backend.requestLog.count { it == "GET /v1/mma/connect/users/10001/functions" } > menus })
            assertTrue(backend.requestLog.count { it == "GET /v2/mma/connect/users/10001/profile" } > reads)
            assertFalse(linkingShown())
            // the success screen opened once: no second start came after the one awaited
            val starts = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
            assertTrue(starts.none { it.component?.className == AutoLinkCompanyRecordSuccessActivity::class.java.name })
            main.pause().stop().destroy()
        } finally {
            AccountTestSupport.signOut()
            backend.stop()
        }
    }

    /**
     * Opens MainActivity on tab_index 3 through LinkCompanyScreens.route. ARouter is set up first.
     * The caller owns the controller and must destroy it.
     */
    private fun openMineTab(): org.robolectric.android.controller.ActivityController<MainActivity> {
        ARouter.init(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(MainActivity::class.java,
            LinkCompanyScreens.route("/soltalio/MainActivity", Bundle().apply { putInt("tab_index", 3) })).setup()
    }

    /** G1: "Contact us" lists the Hong Kong and Macao hotlines; tapping one opens the dialler with its number. */
    @Test
    fun contactUsListsTheTwoHotlinesAndOneOpensTheDialler() {
        val signedIn = SignedInBackend()
        try {
            val main = openMineTab()
            MineTestSupport.tap(main.get().findViewById(R.id.mine_contact_us_tv), "Contact us")
            // The dialog that the Contact us tap just opened.
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(AppTestSupport.texts(dialog.window!!.decorView).containsAll(listOf("Contact us", "Hong Kong hotline", "Macao hotline")))
            MineTestSupport.tap(dialog.window!!.decorView, "Hong Kong hotline")
            // Choosing a hotline starts an ACTION_DIAL intent. The test checks its tel URI as an
            // exact string, and checks that the dialog is closed.
            val dial = AppTestSupport.awaitStarted { it.action == Intent.ACTION_DIAL }
            assertEquals("tel:+85200000005", dial.dataString)
            assertFalse(dialog.isShowing)
            main.pause().stop().destroy()
        } finally {
            signedIn.stop()
        }
    }

    /** G1 avatar: "Take a photo" asks for the camera, the dialog closes once it is granted and the camera opens; a failed upload says so. */
    @Test
    fun theAvatarDialogAsksForTheCameraClosesAfterThePhotoAndAFailedUploadSaysSo() {
        val signedIn = SignedInBackend()
        try {
            val main = openMineTab()
            val list = main.get().findViewById<View>(R.id.mine_root_recycler_view)
            // Waits until the avatar has a height after layout, because touch aims at the middle
            // of the view and a zero-height view would not be hit. The elvis turns a missing view
            // into 0.
            assertTrue(await { AppTestSupport.layOut(list); list.findViewById<View>(R.id.riv_mine_personal_avatar)?.height ?: 0 > 0 })
            AppTestSupport.touch(list, list.findViewById(R.id.riv_mine_personal_avatar))
            val dialog = ShadowDialog.getLatestDialog()
            MineTestSupport.tap(dialog.window!!.decorView, "Take a photo")

            // the system asks for the camera; the user allows it
            val request = shadowOf(main.get()).lastRequestedPermission
            assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
            shadowOf(main.get().application).grantPermissions(*request.requestedPermissions)
            main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            val camera = AppTestSupport.awaitStarted { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
            assertFalse(dialog.isShowing)

            // the photo is taken and cropped; the upload finds no server
            shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, null)
            val crop = AppTestSupport.awaitStarted { it.component?.className?.endsWith("CropperActivity") == true }
            // A real 8x8 PNG in the cache directory. Its path goes back as the crop result's
            // file_name extra.
            val photo = File(main.get().cacheDir, "cropped.png")
            photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The server is stopped before the crop result arrives, so the upload cannot reach it
            // and the network-error toast must appear.
            signedIn.backend.stop()
            shadowOf(main.get()).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra("file_name", photo.path))
            assertTrue(await { ShadowToast.getLatestToast() != null })
            assertEquals(main.get().getString(R.string.resources_text_network_exception_and_retry),
                (ShadowToast.getLatestToast().view as TextView).text.toString())
            main.pause().stop().destroy()
        } finally {
            signedIn.stop()
        }
    }
}
