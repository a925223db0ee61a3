/*
 * Logs the choice, then forwards the click Context with the language key "traditional" to the
 * language-selection handler.
 */
package app.account.session

import android.content.Context
import app.logging.Log2

class SwitchToTraditionalChinese(
    private val onLanguageSelected: (Context, String) -> Unit
) : Function1<Context, Unit> {

    override fun invoke(clickContext: Context) {
        Log2.verbose("switch language to traditional chinese")
        onLanguageSelected(clickContext, "traditional")
    }
}
