package app.route.hooks

import android.content.Intent

/** No-op callback for an Android [Intent]. */
internal object IntentConfigurer : (Intent) -> Unit {
    /**
     * Leaves the intent untouched; as an object, it is never reallocated.
     */
    override fun invoke(intent: Intent) {
    }
}
