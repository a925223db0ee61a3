/*
 * Keeps the last context passed to initialize, readable anywhere through appContext.
 */
package app.share.init

import android.content.Context

object ContextHolder : Initializer {
    var appContext: Context? = null
        private set

    override fun initialize(context: Context, params: HashMap<String, Any>) {
        appContext = context
    }
}
