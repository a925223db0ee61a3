/*
 * A click action that logs the switch, then calls the given action with the clicked context and
 * the fixed region code "MO".
 */
package app.account.session

import android.content.Context
import app.logging.Log2

class MacaoRegionClickHandler(
    private val action: (Context, String) -> Unit
) : (Context) -> Unit {
    override fun invoke(clickContext: Context) {
        Log2.verbose("switch product region to macao")
        action(clickContext, "MO")
    }
}
