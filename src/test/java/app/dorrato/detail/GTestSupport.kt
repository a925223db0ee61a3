package app.dorrato.detail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.home.FTestSupport
import org.robolectric.Shadows.shadowOf

/** Part G tests: runs the main looper until done() holds (or 10 s are up). */
object GTestSupport {
    fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Taps what shows [text] under root, laid out as on a phone: the nearest view with a click listener around it (or beside it). */
    fun tap(root: View, text: String) {
        var view: View? = null
        await { FTestSupport.layOut(root); view = FTestSupport.viewWithText(root, text); view != null }
        generateSequence(view!!) { it.parent as? View }
            .flatMap { sequenceOf(it) + ((it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList()) }
            .first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
