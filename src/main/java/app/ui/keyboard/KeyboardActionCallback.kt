/*
 * Receives the key actions that KeyboardActionDispatcher maps from KeyboardView key releases.
 */
package app.ui.keyboard

import android.view.inputmethod.ExtractedTextRequest

interface KeyboardActionCallback {
    fun onShift()
    fun onKeyCode(code: Int)
    fun onDelete(request: ExtractedTextRequest)
    fun onDone()
    fun cancel()
}
