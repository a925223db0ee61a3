/*
 * Holds the symbol security keyboard layout, built once at construction. Shift, cancel, release
 * and reset are no-ops, so getKeyboard always returns the same unchanged Keyboard.
 */
package app.ui.keyboard

import android.content.Context
import android.inputmethodservice.Keyboard
import app.ui.status.KeyboardIds

class SymbolKeyboardController(context: Context): KeyboardController {
    private val keyboard = Keyboard(context, KeyboardIds.ui_core_keyboard_security_symbol)

    override fun getKeyboard(): Keyboard {
        return keyboard
    }

    override fun cancel() {
        // No-op
    }

    override fun toggleShift() {
        // No-op
    }

    override fun release() {
        // No-op
    }

    override fun reset() {
        // No-op
    }
}
