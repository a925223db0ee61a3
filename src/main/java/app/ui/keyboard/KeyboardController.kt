/*
 * Common handle over one Keyboard layout plus its shift, cancel, release and reset actions.
 */
package app.ui.keyboard

import android.inputmethodservice.Keyboard

interface KeyboardController {
    fun getKeyboard(): Keyboard
    fun cancel()
    fun toggleShift()
    fun release()
    fun reset()
}
