/*
 * Logs the choice, then forwards the click Context with the region code "HK" to the handler.
 */
package app.account.session

import android.content.Context
import app.logging.Log2

class SwitchToHongKong(
    private val onRegionSelected: (Context, String) -> Unit
) : Function1<Context, Unit> {

    override fun invoke(clickContext: Context) {
        Log2.verbose("switch product region to hong kong")
        onRegionSelected(clickContext, "HK")
    }
}
