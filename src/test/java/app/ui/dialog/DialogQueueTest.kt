/*
 * Checks the order in which an activity's dialog queue shows its dialogs. Three dialogs are queued
 * on one activity, two at priority 1 and one at 5, and each later one shows only after the one on
 * screen is closed with its button. The first one queued is shown first even though a priority-5
 * dialog is queued after it. After that, priority decides between the two still waiting, so the
 * priority-5 dialog overtakes the earlier priority-1 one.
 */
package app.ui.dialog

import android.app.Activity
import android.os.Looper
import app.ui.dialog.contract.DialogQueueProvider
import app.ui.dialog.contract.Queue
import app.ui.dialog.contract.queue.DialogEntry
import app.ui.dialog.contract.queue.DialogQueue
import cn.belnorex.ui.core.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Queued dialogs show one at a time, highest priority first; a button closes its dialog. */
@RunWith(RobolectricTestRunner::class)
class DialogQueueTest {

    /**
     * Each instance owns its own DialogQueue and hands it out through DialogQueueProvider, so the
     * dialogs built on this activity share one queue.
     */
    class QueueActivity : Activity(), DialogQueueProvider {
        private val dialogQueue = DialogQueue()
        override fun getQueue(): Queue<DialogEntry> = dialogQueue
    }

    private fun dialog(activity: Activity, title: String) =
        DialogHelper(activity, R.layout.resources_dialog_two_choose, 0).apply {
            setText(R.id.tv_title, title)
            // The listener is null, yet the test expects a click on this button to close the
            // dialog.
            setOnClick(R.id.tv_right_text_choose, null)
        }

    @Test
    fun waitingDialogsShowOneAtATimeHighestPriorityFirst() {
        val activity = Robolectric.buildActivity(QueueActivity::class.java).setup().get()
        val first = dialog(activity, "First")
        val low = dialog(activity, "Low")
        val high = dialog(activity, "High")

        first.showInQueue(1)
        low.showInQueue(1)
        high.showInQueue(5)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isShowing)
        assertFalse(low.isShowing || high.isShowing)

        // The user taps the dialog's button: it closes and, 200 ms later, the next one shows.
        first.findView<android.view.View>(R.id.tv_right_text_choose).performClick()
        // 300 ms covers the 200 ms gap before the next dialog shows, with time to spare.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        assertFalse(first.isShowing)
        assertTrue(high.isShowing)
        assertFalse(low.isShowing)

        high.findView<android.view.View>(R.id.tv_right_text_choose).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        assertTrue(low.isShowing)
    }
}
