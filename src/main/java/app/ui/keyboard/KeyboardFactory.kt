/*
 * Builds the keyboard controller for a numeric type code: 0 is number, 1 is letter, 2 is symbol.
 * Any other value throws IllegalArgumentException.
 */
package app.ui.keyboard

import android.content.Context

object KeyboardFactory {
    fun createKeyboard(context: Context, type: Int): KeyboardController {
        return when (type) {
            0 -> NumberKeyboardController(context)
            1 -> LetterKeyboardController(context)
            2 -> SymbolKeyboardController(context)
            else -> throw IllegalArgumentException("Unsupported parameter type, please check")
        }
    }
}
