package app.route.hooks

import android.content.Intent

/** No-op callback taking an index and an optional [Intent]. */
internal object IndexedIntentAction : (Int, Intent?) -> Unit {
    /**
     * Ignores both arguments, including a null intent and any index.
     */
    override fun invoke(index: Int, intent: Intent?) {
    }
}
