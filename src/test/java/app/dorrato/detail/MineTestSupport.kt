package app.dorrato.detail

import android.os.Looper
import android.view.View
import app.home.AppTestSupport
import org.robolectric.Shadows.shadowOf

/** Mine tab tests: runs the main looper until done() holds (or 10 s are up). */
object MineTestSupport {
    fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Taps the shown [text] under root, laid out as on a phone, where a finger would. */
    fun tap(root: View, text: String) {
        var view: View? = null
        await { AppTestSupport.layOut(root); view = AppTestSupport.viewWithText(root, text); view != null }
        AppTestSupport.touch(root, view!!)
    }
}
