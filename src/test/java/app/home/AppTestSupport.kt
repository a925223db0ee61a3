package app.home

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.init.BaseApplication
import app.storage.PlainPrefsHolder
import app.storage.SecurePrefsHolder
import backend.stub.BackendStub
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the app's screen tests: a fresh install, the backend stand-in on the app's server port, waiting. */
object AppTestSupport {
    /** The port of the app's server URL setting (assets/serverList/prd.json). */
    const val APP_SERVER_PORT = 18480

    fun freshInstall() {
        PlainPrefsHolder.prefs = null
        SecurePrefsHolder.prefs = null
        BaseApplication.getPlainPrefs().edit().clear().commit()
        BaseApplication.getSecurePrefs().edit().clear().commit()
    }

    fun startBackend(): BackendStub = BackendStub(APP_SERVER_PORT).start()

    /** A fresh install with the stand-in running and the router set up, for the length of each test. */
    class Installed : ExternalResource() {
        lateinit var backend: BackendStub

        override fun before() {
            freshInstall()
            backend = startBackend()
            ARouter.init(RuntimeEnvironment.getApplication())
        }

        override fun after() {
            backend.stop()
        }
    }

    /** Waits for the app to start a screen that matches (others started meanwhile are passed over). */
    fun awaitStarted(matches: (Intent) -> Boolean): Intent {
        var next: Intent? = null
        assertTrue(await { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next?.let(matches) == true })
        return next!!
    }

    /** Runs the main looper until done() holds (or 10 s are up); returns whether it held. */
    fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Lays the view out as on a phone screen, so lists bind their rows. */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    /** Taps the middle of view as a finger does: a touch down and up there, sent through root to whatever view lies under it. */
    fun touch(root: View, view: View) {
        var x = view.width / 2f
        var y = view.height / 2f
        var inner = view
        while (inner !== root) {
            val parent = inner.parent as View
            x += inner.left + inner.translationX - parent.scrollX
            y += inner.top + inner.translationY - parent.scrollY
            inner = parent
        }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts the user sees under root (shown text views, depth first). */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view under root whose text is text, or null. */
    fun viewWithText(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }
}
