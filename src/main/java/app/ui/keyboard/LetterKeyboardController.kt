/*
 * Controls the letter keyboard layout and implements shift by rewriting key codes and labels in
 * place. Each toggleShift flips the shifted flag and moves every letter key between lower and
 * upper case. It then swaps the shift key icon to match. Cancel, release and reset do nothing.
 */
package app.ui.keyboard

import android.content.Context
import android.inputmethodservice.Keyboard
import androidx.core.content.ContextCompat
import app.ui.status.DrawableIds
import app.ui.status.KeyboardIds

class LetterKeyboardController(private val context: Context): KeyboardController {
    private var keyboard: Keyboard
    private var shifted: Boolean

    init {
        keyboard = Keyboard(context, KeyboardIds.ui_core_keyboard_security_letter)
        shifted = false
    }

    override fun getKeyboard(): Keyboard {
        return keyboard
    }

    override fun cancel() {
        // No-op
    }

    override fun release() {
        // No-op
    }

    override fun toggleShift() {
        shifted = !shifted
        keyboard.isShifted = shifted
        val keys = keyboard.keys
        val letters = ArrayList<Keyboard.Key>()
        for (key in keys) {
            // Only the first code decides whether a key is a letter. Keys whose first code is not
            // a letter are never changed.
            val keyCode = key.codes.first()
            val keyString = keyCode.toChar().toString()
            // The pattern matches both cases, so keys raised to upper case by one toggle are found
            // again and lowered by the next.
            val isLetters: Boolean = keyString matches "[a-zA-Z]".toRegex()
            if (isLetters) {
                letters.add(key)
            }
        }
        for (key in letters) {
            if (shifted) {
                for (index in key.codes.indices) {
                    // Subtracting 'a' - 'A', which is 32, moves a lowercase code to uppercase; for
                    // example, 97 'a' becomes 65 'A'. The label is rebuilt from the new code so it
                    // shows the same case.
                    key.codes[index] = key.codes[index] - ('a' - 'A')
                    key.label = key.codes[index].toChar().toString()
                }
            } else {
                for (index in key.codes.indices) {
                    key.codes[index] = key.codes[index] + ('a' - 'A')
                    key.label = key.codes[index].toChar().toString()
                }
            }
        }
        // shiftKeyIndex comes from the loaded layout. The new icon shows the case the keys are now
        // in.
        keyboard.keys[keyboard.shiftKeyIndex].icon = if (shifted) {
            ContextCompat.getDrawable(context, DrawableIds.ui_core_ic_keyboard_shift_upper)
        } else {
            ContextCompat.getDrawable(context, DrawableIds.ui_core_ic_keyboard_shift_lower)
        }
    }

    override fun reset() {
        // No-op
    }
}
