/*
 * Forwards debug-panel setup to an operator resolved once, when this object first loads.
 */
package app.debugpanel

import android.content.Context

internal object DebugPanel {
    private val operator: DebugPanelOperator

    init {
        // Reads the static INSTANCE field of a Kotlin object; any failure to load or cast selects
        // the fallback that does nothing.
        operator = runCatching {
            val clazz = Class.forName("cn.belnorex.debugpanel.DebugPanelOperatorImpl")
            return@runCatching clazz.getDeclaredField("INSTANCE").get(null) as DebugPanelOperator
        }.getOrNull() ?: DebugPanelOperator.NoOpDebugPanelOperator
    }

    @JvmStatic
    fun init(applicationContext: Context, channel: String) {
        operator.init(applicationContext, channel)
    }
}
