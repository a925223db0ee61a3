/*
 * Adapts KeyboardView's listener to KeyboardActionCallback and acts only when a key is released.
 * The shift, cancel, delete and done keys go to their own callbacks, and every other code goes to
 * onKeyCode. The ExtractedTextRequest given at construction is passed along with each delete.
 */
package app.ui.keyboard

import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.inputmethod.ExtractedTextRequest

class KeyboardActionDispatcher(private val callback: KeyboardActionCallback, private val request: ExtractedTextRequest): KeyboardView.OnKeyboardActionListener {
    override fun onKey(primaryCode: Int, keyCodes: IntArray) {
        // No-op
    }

    override fun onPress(primaryCode: Int) {
        // No-op
    }

    override fun onRelease(primaryCode: Int) {
        // Acting only here means each key fires once, when it is released. onKey and onPress do
        // nothing, so the same key is not handled twice.
        when (primaryCode) {
            Keyboard.KEYCODE_SHIFT -> callback.onShift()
            Keyboard.KEYCODE_CANCEL -> callback.cancel()
            Keyboard.KEYCODE_DELETE -> callback.onDelete(request)
            Keyboard.KEYCODE_DONE -> callback.onDone()
            else -> callback.onKeyCode(primaryCode)
        }
    }

    override fun onText(text: CharSequence) {
        // No-op
    }

    override fun swipeDown() {
        // No-op
    }

    override fun swipeLeft() {
        // No-op
    }

    override fun swipeRight() {
        // No-op
    }

    override fun swipeUp() {
        // No-op
    }
}
