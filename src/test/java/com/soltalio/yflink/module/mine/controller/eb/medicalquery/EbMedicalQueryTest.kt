/*
 * Exercises the EB medical query screens: the entry form, the facility list and the doctor search.
 * Each screen is created directly with Robolectric against a SignedInBackend, whose eb_medicalfunc
 * or doctor-menu JSON is replaced where a test needs other data. The screens fill themselves only
 * after the backend answers, so the tests poll with the local await, which idles the main looper
 * every 20 ms for up to 10 s. The private helpers lay RecyclerViews out at a fixed 1080 px width
 * so their rows exist, find rows by the texts they contain, hit-test what is drawn on top, and
 * open popup filters and pick rows in them.
 */
package com.soltalio.yflink.module.mine.controller.eb.medicalquery

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dorrato.detail.MineTestSupport
import app.home.AppTestSupport
import com.soltalio.yflink.R
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * G15 and G16: the EB medical resource query screens against the backend stand-in. The entry form
 * takes a member and a facility type and moves on to the facility list; the list filters its
 * facilities by the district the user picks.
 */
@RunWith(RobolectricTestRunner::class)
class EbMedicalQueryTest {
    private lateinit var signedIn: SignedInBackend

    /**
     * Every test starts with this eb_medicalfunc data. A test needing other counts stops this
     * backend and starts its own, leaving tearDown to stop the replacement.
     */
    @Before
    fun setUp() {
        // no expert-doctor link for this member: a medical clinic goes on to the facility list
        signedIn = SignedInBackend(SignedInBackend.dataWith("policy/eb_medicalfunc.json",
            """{"fucdoctor": 1, "fucdoctorpdf": 0, "fuclab": 0, "fuchosp": 1}"""))
    }

    @After
    fun tearDown() = signedIn.stop()

    @Test
    fun theEntryFormTakesMemberAndTypeThenOpensTheFacilityList() {
        val activity = Robolectric.buildActivity(EbMedicalQueryActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rv_eb_medical_query)
        assertTrue(await { rowWithText(rows, "Select member") != null })
        val next = activity.findViewById<View>(R.id.rtv_eb_medical_query_next)
        // Next stays disabled until both a member and a type are chosen. The later assertion
        // checks that it turns on.
        assertTrue("nothing chosen yet", !next.isEnabled)

        // member: the wheel picker offers the members from the backend; the user confirms the first
        entranceValue(rows, "Select member").performClick()
        // The picker dialog is posted to the main looper, so the looper is idled before the latest
        // dialog is read.
        idle()
        // Confirming without moving the wheel takes the first member offered.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(await { rowWithText(rows, "CHAN TAI MAN") != null })

        // type: the choice comes after the member's remaining calls are loaded
        entranceValue(rows, "Select type").performClick()
        // The type dialog's rows appear only after the member's data has loaded, so the test waits
        // for the row instead of reading it at once.
        assertTrue(await { dialogRow("Medical clinic") != null })
        dialogRow("Medical clinic")!!.performClick()
        assertTrue(await { rowWithText(rows, "Medical clinic") != null })
        assertTrue("member and type chosen", next.isEnabled)

        next.performClick()
        val started = awaitStarted()
        assertEquals(EbMedicalQueryListActivity::class.java.name, started.component!!.className)
        // The chosen member's EB client id is passed on under eb_client_id, the same extra the
        // list and search tests start their screens with.
        assertEquals("EB20001", started.getStringExtra("eb_client_id"))
    }

    @Test
    fun aFacilityTypeWithSeveralCallsLeftCanBeChosen() {
        // the member has two hospital calls left
        signedIn.stop()
        // With fuchosp set to 2 instead of 1, the Hospital type must still be offered and, once
        // tapped, shown in the form.
        signedIn = SignedInBackend(SignedInBackend.dataWith("policy/eb_medicalfunc.json",
            """{"fucdoctor": 1, "fucdoctorpdf": 0, "fuclab": 0, "fuchosp": 2}"""))
        val activity = Robolectric.buildActivity(EbMedicalQueryActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rv_eb_medical_query)
        assertTrue(await { rowWithText(rows, "Select member") != null })
        entranceValue(rows, "Select member").performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(await { rowWithText(rows, "CHAN TAI MAN") != null })

        entranceValue(rows, "Select type").performClick()
        assertTrue(await { dialogRow("Hospital") != null })
        MineTestSupport.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Hospital")
        assertTrue(await { rowWithText(rows, "Hospital") != null })
    }

    @Test
    fun facilitySearchByDistrictListsOnlyThatDistrictsFacilities() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EbMedicalQueryListActivity::class.java)
            .putExtra("eb_client_id", "EB20001")
        val activity = Robolectric.buildActivity(EbMedicalQueryListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_eb_medical_query_list_content)
        // Before any filter, all three doctors the backend returns are listed.
        assertTrue(await { doctorNames(list).size == 3 })

        // the user opens the area filter, picks Kowloon, then Mong Kok, and confirms
        AppTestSupport.layOut(activity.window.decorView)
        // The decor view is laid out first so the label has real window coordinates for the touch
        // to hit.
        AppTestSupport.touch(activity.window.decorView, activity.findViewById(R.id.tv_area_select_name))
        idle()
        // The area filter opens as a PopupWindow, read from the application shadow's most recent
        // popup.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertNotNull(popup)
        val content = popup.contentView
        // The region row is tapped before the district row, and nothing is applied until the
        // confirm button.
        rowWithText(content.findViewById(R.id.rv_area_overview), "Kowloon")!!.performClick()
        rowWithText(content.findViewById(R.id.rv_area_detail), "Mong Kok")!!.performClick()
        content.findViewById<View>(R.id.rtv_confirm_area).performClick()

        // Two of the three doctors remain after the filter, in this order.
        assertTrue(await { doctorNames(list) == listOf("Dr. Chan", "Dr. Lee") })
        assertEquals("Mong Kok", activity.findViewById<TextView>(R.id.tv_area_select_name).text.toString())
        // a row shows the phone with its country code, and its specialty and contact buttons are labelled
        assertTrue(texts(rowWithText(list, "Dr. Chan")!!).containsAll(listOf("+852 23456789", "Specialty", "Contact")))
    }

    @Test
    fun aSpecialtyConfirmedOnTheSearchScreenListsItsDoctors() {
        // opened as the facility list's search box opens it, with the EB client id
        val intent = Intent(RuntimeEnvironment.getApplication(), EbMedicalQuerySearchActivity::class.java)
            .putExtra("eb_client_id", "EB20001")
        val activity = Robolectric.buildActivity(EbMedicalQuerySearchActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_eb_medical_query_search)
        // The menu request is logged when the screen opens. Its answer then gets 15 rounds of
        // idling with 20 ms sleeps, about 300 ms, to be handled.
        assertTrue(await { signedIn.backend.requestLog.any { it.contains("/searchdoctormenu") } })
        repeat(15) { idle(); Thread.sleep(20) } // the filter menu's answer comes in

        // the user opens the specialty filter, picks Paediatrics and confirms
        AppTestSupport.layOut(activity.window.decorView)
        AppTestSupport.touch(activity.window.decorView, activity.findViewById(R.id.tv_profession_select_name))
        // idleFor advances the main looper's clock by 250 ms, so tasks the popup posts with a
        // delay run before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        rowWithText(content.findViewById(R.id.rv_profession_content), "Paediatrics")!!.performClick()
        content.findViewById<View>(R.id.rtv_confirm_profession).performClick()

        // Of the three doctors, only one remains under this specialty.
        assertTrue(await { doctorNames(list) == listOf("Dr. Lee") })
        assertEquals("Paediatrics", activity.findViewById<TextView>(R.id.tv_profession_select_name).text.toString())
    }

    @Test
    fun theSpecialtyFilterOpensWhenTheMenuHasNoSpecialties() {
        signedIn.stop()
        // The menu has no districts and no specialties, and the Specialty popup must still open,
        // with an empty list.
        signedIn = SignedInBackend(SignedInBackend.dataWith("policy/eb_doctor_menu.json",
            """{"districts": [], "specialties": []}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), EbMedicalQuerySearchActivity::class.java)
            .putExtra("eb_client_id", "EB20001")
        val activity = Robolectric.buildActivity(EbMedicalQuerySearchActivity::class.java, intent).setup().get()
        assertTrue(await { signedIn.backend.requestLog.any { it.contains("/searchdoctormenu") } })

        // the user taps Specialty: its (empty) list drops down
        AppTestSupport.layOut(activity.window.decorView)
        AppTestSupport.touch(activity.window.decorView, activity.findViewById(R.id.tv_profession_select_name))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // The safe call makes a missing popup fail the check just as a hidden one does.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true)
    }

    @Test
    fun anEmptyResultCoversTheEarlierListUnderTheFilterBar() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EbMedicalQuerySearchActivity::class.java)
            .putExtra("eb_client_id", "EB20001")
        val activity = Robolectric.buildActivity(EbMedicalQuerySearchActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val list = activity.findViewById<RecyclerView>(R.id.rv_eb_medical_query_search)
        // The specialty filter narrows the list to one doctor. That doctor's row later locates
        // where the empty state must be drawn.
        choose(activity, R.id.tv_profession_select_name, R.id.rtv_confirm_profession, R.id.rv_profession_content to "Paediatrics")
        assertTrue(await { doctorNames(list) == listOf("Dr. Lee") })

        // Central has no paediatrician: the empty state shows under the Area/Specialty bar
        choose(activity, R.id.tv_area_select_name, R.id.rtv_confirm_area,
            R.id.rv_area_overview to "Hong Kong Island", R.id.rv_area_detail to "Central")
        // Both filters together leave no results. The test waits for the empty-state text to be
        // laid out.
        assertTrue(await { AppTestSupport.layOut(root); AppTestSupport.viewWithText(root, "No records") != null })
        assertNotNull(AppTestSupport.viewWithText(root, "Reset filters"))
        val empty = IntArray(2).also { AppTestSupport.viewWithText(root, "No records")!!.getLocationInWindow(it) }
        val bar = activity.findViewById<View>(R.id.tv_area_select_name)
        // The empty state's top must lie below the bar's bottom edge, so the filter bar stays
        // reachable.
        assertTrue(empty[1] > IntArray(2).also { bar.getLocationInWindow(it) }[1] + bar.height)

        // where Dr. Lee's row was, the empty state is drawn over the list
        val seen = topmostAt(root, AppTestSupport.viewWithText(root, "Dr. Lee")!!)
        assertTrue(generateSequence(seen) { it.parent as? View }.none { it === list })
    }

    /** The topmost shown view at the middle of view, as drawn: what the user sees there. */
    private fun topmostAt(root: View, view: View): View {
        // Window coordinates of the view's centre: for a view at (0, 600) sized 1080×200, the
        // point is (540, 700).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2
        val y = at[1] + view.height / 2
        var hit = root
        while (hit is ViewGroup) {
            val group: ViewGroup = hit
            // Children are tried from the last index down, since later children draw over earlier
            // ones. The first shown child containing the point becomes the next level. The walk
            // stops at a non-group, or at a group where no child contains the point.
            hit = (group.childCount - 1 downTo 0).map { group.getChildAt(it) }.firstOrNull { child ->
                val l = IntArray(2).also { child.getLocationInWindow(it) }
                child.isShown && x in l[0] until l[0] + child.width && y in l[1] until l[1] + child.height
            } ?: break
        }
        return hit
    }

    /** Opens the filter under label, taps each list's row and confirms (opened again until the filter menu has come in). */
    private fun choose(activity: EbMedicalQuerySearchActivity, label: Int, confirm: Int, vararg rows: Pair<Int, String>) {
        val root = activity.window.decorView
        var content: View? = null
        // Each round lays the screen out, touches the label, advances the looper 250 ms, and looks
        // in a showing popup for the first pair's row.
        assertTrue(await {
            AppTestSupport.layOut(root)
            AppTestSupport.touch(root, activity.findViewById(label))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView
            val shown = content?.let { rowWithText(it.findViewById(rows[0].first), rows[0].second) } != null
            // The popup is showing, but the menu has not filled it yet. Touching the label again
            // closes it, so the next round reopens it with the loaded rows.
            if (!shown && content != null) { AppTestSupport.touch(root, activity.findViewById(label)); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }
            shown
        })
        // Only the first pair was waited for. All pairs are tapped in the given order, so a region
        // comes before its district, and then confirm applies them.
        rows.forEach { (id, text) -> rowWithText(content!!.findViewById(id), text)!!.performClick() }
        content!!.findViewById<View>(confirm).performClick()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks after idling, sleeps 20 ms between rounds, and checks once more after the 10 s
     * deadline, so a condition met at the very end still passes.
     */
    private fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Polls the application shadow for the next started activity. nextStartedActivity removes each
     * intent it returns. If none starts within the wait, the final !! throws.
     */
    private fun awaitStarted(): Intent {
        var started: Intent? = null
        await {
            started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        return started!!
    }

    /** Lays the list out as on a screen and returns the row that shows the text. */
    private fun rowWithText(list: RecyclerView, text: String): View? {
        // RecyclerView creates rows only during layout, and only for the space it has. The list is
        // measured at 1080 wide and at most 1920 tall before its children are searched, so rows
        // beyond that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (texts(row).contains(text)) return clickable(row, text)
        }
        return null
    }

    /** The clickable view of a row that holds the text (the row or a container inside it). */
    private fun clickable(row: View, text: String): View {
        // Descends into the first child that has a click listener and holds the text, so the
        // returned view is the innermost such container. With no such child, the row itself is
        // returned.
        if (row is ViewGroup) {
            for (i in 0 until row.childCount) {
                val child = row.getChildAt(i)
                if (child.hasOnClickListeners() && texts(child).contains(text)) return clickable(child, text)
            }
        }
        return row
    }

    /** The value of an entry row (what the user taps to choose). */
    private fun entranceValue(rows: RecyclerView, label: String): View =
        rowWithText(rows, label)!!.findViewById(R.id.tv_query_entrance_value)

    private fun dialogRow(text: String): View? {
        // Null when there is no dialog, the latest one is closed, or it has no list, so a caller's
        // await keeps polling.
        val dialog = ShadowDialog.getLatestDialog() ?: return null
        if (!dialog.isShowing) return null
        val list = dialog.findViewById<RecyclerView>(R.id.show_list_rv) ?: return null
        return rowWithText(list, text)
    }

    private fun doctorNames(list: RecyclerView): List<String> {
        // Measured up to 5000 px tall, more than rowWithText allows, so more rows are laid out and
        // their names collected. Rows without a doctor name view are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val names = mutableListOf<String>()
        for (i in 0 until list.childCount) {
            list.getChildAt(i).findViewById<TextView?>(R.id.tv_doctor_name)?.let { names.add(it.text.toString()) }
        }
        return names
    }

    private fun texts(view: View): List<String> {
        // Depth-first, with children in index order. Views that are neither a TextView nor a
        // ViewGroup add nothing, while subclasses of TextView such as buttons add their text.
        if (view is TextView) return listOf(view.text.toString())
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }
}
