/*
 * Logs the choice, then forwards the click Context with the language key "english" to the handler.
 */
package app.account.session

import android.content.Context
import app.logging.Log2

class SwitchToEnglish(
    private val onLanguageSelected: (Context, String) -> Unit
) : Function1<Context, Unit> {

    override fun invoke(clickContext: Context) {
        Log2.verbose("switch language to english")
        onLanguageSelected(clickContext, "english")
    }
}
