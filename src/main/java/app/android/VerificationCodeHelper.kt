package app.android

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.lang.ref.WeakReference

/**
 * Soft-keyboard helpers for the code-entry screens.
 */
object VerificationCodeHelper {

    /** Shows the soft keyboard for view, if the context is still there (and not a finishing activity). */
    @JvmStatic
    fun showKeyboard(context: WeakReference<out Context>, view: View) {
        showKeyboard(context.get(), view)
    }

    /** Shows the soft keyboard for view. */
    @JvmStatic
    /** Empties every field of a code entry and brings the keyboard back to it, for a fresh code. */
    fun clearCodes(context: Context?, view: View?) {
        val group = view as? android.view.ViewGroup ?: return
        for (i in group.childCount - 1 downTo 0) {
            (group.getChildAt(i) as? android.widget.EditText)?.setText("")
        }
        showKeyboard(context, view)
    }

    fun showKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        if (context is Activity && context.isFinishing) return
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the soft keyboard shown for view. */
    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** A touch outside the focused text field hides the soft keyboard; the event is not consumed. */
    @JvmStatic
    fun handleTouchEvent(activity: Activity, event: MotionEvent) {
        if (event.action != MotionEvent.ACTION_DOWN) return
        val focused = activity.currentFocus as? EditText ?: return
        val bounds = Rect()
        focused.getGlobalVisibleRect(bounds)
        if (!bounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focused.windowToken, 0)
        }
    }
}
