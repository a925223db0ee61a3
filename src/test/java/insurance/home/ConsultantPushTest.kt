/*
 * Drives the push-to-sheet flow through the real main screen, and checks a shown sheet across
 * recreation. The JSON payload is passed to FirebasePushMessageService.onMessageReceived. The test
 * then waits for the started PushTransparentActivity intent and creates that activity from it. It
 * polls MainActivity's fragment manager for the "consultant_push_dialog" sheet. The second test
 * shows the sheet directly with an empty HomeModel and recreates the activity under it.
 */
package insurance.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.home.AppTestSupport
import com.soltalio.yflink.R
import com.soltalio.yflink.controller.MainActivity
import com.google.firebase.messaging.RemoteMessage
import com.soltalio.yflink.module.middleware.push.component.fcm.FirebasePushMessageService
import com.soltalio.yflink.module.middleware.push.controller.PushTransparentActivity
import insurance.home.model.HomeModel
import k.r.b.e.d.r.consultant.ConsultantPushDialogFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A consultant push (its card) opens the bottom sheet with the consultant, the waiting services and the policies. */
@RunWith(RobolectricTestRunner::class)
class ConsultantPushTest {
    /**
     * Supplies the backend whose request log the first test checks after the button tap.
     */
    @get:Rule val installed = AppTestSupport.Installed()

    @Test
    fun consultantPushShowsTheSheetOverTheMainScreen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // A JSON fragment with no braces, spliced into each list entry below, so all four entries
        // share the consultant fields and differ only in product and insured name.
        val item = """"avatar":"","enagentname":"Peter Wong","from":"esubmission","type":1"""
        val payload = """{"type":"1","content":{"page":"3","param":{"total":4,"list":[
            {$item,"servicenameen":"Premium payment","productnameen":"Life Plan","eninsurant":"CHAN TAI MAN"},
            {$item,"servicenameen":"Premium payment","productnameen":"Saver","eninsurant":"LEE"},
            {$item,"servicenameen":"Premium payment","productnameen":"Health","eninsurant":"WONG"},
            {$item,"servicenameen":"Premium payment","productnameen":"Travel","eninsurant":"HO"}]}}}"""
        // the push arrives while the app is in front: its card's content opens the push page
        val push = Bundle().apply {
            putString("title", "Your consultant")
            putString("description", "Services are waiting for you")
            putString("custom_content", payload)
        }
        // The RemoteMessage is built straight from this bundle. None of its keys starts with
        // google. or gcm., so getData returns all three strings, and getNotification returns null
        // because there are no gcm.notification keys.
        Robolectric.buildService(FirebasePushMessageService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        // Waits for the intent the service started and uses it, extras included, to create the
        // push activity, which is only created and never resumed.
        val intent = AppTestSupport.awaitStarted { it.component?.className == PushTransparentActivity::class.java.name }
        Robolectric.buildActivity(PushTransparentActivity::class.java, intent).create()

        var sheet: View? = null
        // The sheet's view may not exist or be filled yet, so each poll looks the fragment up
        // again and keeps its view only once the consultant's name appears.
        assertTrue(AppTestSupport.await {
            sheet = (main.supportFragmentManager.findFragmentByTag("consultant_push_dialog") as DialogFragment?)?.view
            sheet?.let { AppTestSupport.viewWithText(it, "Peter Wong") } != null
        })
        // The sheet is laid out before its texts are collected for the assertions that follow.
        AppTestSupport.layOut(sheet!!)
        val shown = AppTestSupport.texts(sheet!!)
        assertTrue(shown.contains("You have consultant services waiting for your confirmation"))
        // at most three policies, the insured names masked after the first letter
        assertTrue(shown.containsAll(listOf("Life Plan", "C*****AI MAN", "Saver", "L**", "Health", "W***")))
        // The payload holds four entries, and the fourth, Travel, must be left out.
        assertTrue(!shown.contains("Travel"))

        // "immediate treatment" closes the sheet and asks the backend for the service page's address
        sheet!!.findViewById<View>(R.id.rtv_immediate_treatment).performClick()
        // The tap is checked by polling the stub's request log for that GET.
        assertTrue(AppTestSupport.await { installed.backend.requestLog.contains("GET /v1/mma/connect/esub/url") })
        // Passes when the fragment is gone (null) or is no longer added.
        assertTrue(main.supportFragmentManager.findFragmentByTag("consultant_push_dialog")?.isAdded != true)
        controller.pause().stop().destroy()
    }

    @Test
    fun aSheetTheSystemRecreatesClosesInsteadOfCrashing() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A lambda, so each call looks the fragment up anew and sees the one present after
        // recreation, not the first instance.
        val sheet = { controller.get().supportFragmentManager.findFragmentByTag("consultant_push_dialog") }
        ConsultantPushDialogFragment().showWithModel(controller.get().supportFragmentManager, HomeModel())
        assertTrue(AppTestSupport.await { sheet()?.isAdded == true })
        // the screen turns while the sheet shows
        controller.recreate()
        // After recreate the tag must find nothing at all, not merely a fragment that is detached.
        assertTrue(AppTestSupport.await { sheet() == null })
        controller.pause().stop().destroy()
    }
}
