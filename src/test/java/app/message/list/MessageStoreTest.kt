/*
 * Covers the local message store and the message screens. One test saves records straight into
 * MessageOverviewCache and reads them back through its DAO. The other tests start the backend,
 * open the message tab or the message list through ARouter, and check what opening the list writes
 * to the store, or which page a tapped message starts.
 */
package app.message.list

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.route.hooks.TaskRouter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import app.dorrato.detail.MineTestSupport
import app.divider.LoadMoreWrapper
import com.soltalio.yflink.R
import message.tab.MessageTabFragment
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import app.feature.overview.FeatureOverviewViewModel
import app.home.AppTestSupport
import app.message.cache.MessageOverviewCache
import app.message.model.MessageModel
import app.resource.strings.MessageIds
import backend.stub.BackendStub
import com.soltalio.yflink.module.message.controller.messagelist.MessageListActivity
import mine.account.status.BusinessType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.EnumMap

/** Message overview, message list and the local message database. */
@RunWith(RobolectricTestRunner::class)
class MessageStoreTest {
    /**
     * Nullable because only the tests that need it start a backend; tearDown stops it only when it
     * was set.
     */
    private var backend: BackendStub? = null

    @Before
    fun setUp() = AppTestSupport.freshInstall()

    @After
    fun tearDown() {
        backend?.stop()
    }

    @Test
    fun recordsAreStoredAndReadBack() {
        val cache = MessageOverviewCache.getInstance(RuntimeEnvironment.getApplication())
        // ensureDao must succeed before mOverviewRecordDao is used below.
        assertTrue(cache.ensureDao())
        val models = EnumMap<BusinessType, MessageModel>(BusinessType::class.java)
        models[BusinessType.MARKET] = MessageModel("m9", "Sale", "Half price", -1, "", -1, "", 500L, "en", true, null)
        // The models are saved under uin 7, the value the record is then found by.
        cache.saveRecords(7, "provider", models)
        // single fails unless exactly one stored record has uin 7.
        val stored = cache.mOverviewRecordDao.loadAll().single { it.uin == 7 }
        assertEquals("m9", stored.msgId)
        assertEquals("Sale", stored.title)
        assertEquals(BusinessType.MARKET.code, stored.type)
        // The freshly saved record reads back with readStatus "0".
        assertEquals("0", stored.readStatus)
        assertEquals(500L, stored.cmsUpdateTime)
    }

    @Test
    fun openingTheListMarksTheTypeReadSoTheRedDotClears() {
        backend = AppTestSupport.startBackend()
        // the message tab, as the main screen gets it from its route, lists the types
        ARouter.init(RuntimeEnvironment.getApplication())
        // navigation() on a fragment route returns the fragment instance rather than starting
        // anything, so the test has to host it itself.
        val tab = ARouter.getInstance().build("/message/MessageTabFragment").navigation() as Fragment
        assertTrue(tab is MessageTabFragment)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment at once, so requireView works on the next lines.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        (tab as MessageTabFragment).onUserShown()
        val rows = tab.requireView().findViewById<RecyclerView>(R.id.message_rv_overview)
        assertTrue(AppTestSupport.await { (rows.adapter?.itemCount ?: 0) > 0 })

        // a row opens the type's message list through its route
        TaskRouter.navigateWithContext(host, "/message/MessageListActivity", fun Postcard.() {
            // The list's message type goes as a Serializable extra, here SYSTEM.
            withSerializable("message_type", BusinessType.SYSTEM)
        })
        var started: android.content.Intent? = null
        assertTrue(AppTestSupport.await {
            // peekNextStartedActivity reads the started intent without removing it from the queue.
            started = shadowOf(host).peekNextStartedActivity()
            started != null
        })
        val activity = Robolectric.buildActivity(MessageListActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(MessageIds.message_list_recycler_view)
        // More than one item must be bound before the footer and the store are checked.
        assertTrue(AppTestSupport.await { (list.adapter?.itemCount ?: 0) > 1 })
        // the whole list came in one page: its footer says so, rather than offering a retry
        assertEquals(R.id.tv_no_more, (list.adapter as LoadMoreWrapper).footer.currentView.id)

        // the first message of the list is stored as read
        val cache = MessageOverviewCache.getInstance(activity)
        // Exactly one stored record of the SYSTEM type must exist after the list opened.
        val read = cache.mOverviewRecordDao.loadAll().single { it.type == BusinessType.SYSTEM.code }
        assertEquals("m1", read.msgId)
        assertEquals("1", read.readStatus)

        // the overview then shows the system type as not new
        val overview = FeatureOverviewViewModel(RuntimeEnvironment.getApplication())
        // The callback is empty; the result is read from the feature list LiveData once it has a
        // value.
        overview.loadFeatures { }
        assertTrue(AppTestSupport.await { overview.getFeatureListLiveData().value != null })
        val system = overview.getFeatureListLiveData().value!!.single { it.messageType == BusinessType.SYSTEM }
        assertFalse(system.message!!.isNew)
    }

    @Test
    fun tappingAMessageOpensItsPage() {
        backend = AppTestSupport.startBackend()
        // the message overview opens the list of a type by its route
        ARouter.init(RuntimeEnvironment.getApplication())
        // The postcard is built directly here, without going through the overview; completion
        // resolves the destination activity class.
        val postcard = ARouter.getInstance().build("/message/MessageListActivity").withSerializable("message_type", BusinessType.SYSTEM)
        LogisticsCenter.completion(postcard)
        val list = Robolectric.buildActivity(MessageListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)).setup().get()

        MineTestSupport.tap(list.window.decorView, "Message 1")
        // Passes once a started intent's "web.url" names the tapped message's id.
        AppTestSupport.awaitStarted { it.getStringExtra("web.url")?.contains("id=m1") == true }
    }
}
