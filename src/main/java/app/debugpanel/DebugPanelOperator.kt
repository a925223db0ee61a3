/*
 * Contract for debug-panel setup, with a built-in implementation that ignores every call.
 */
package app.debugpanel

import android.content.Context

internal interface DebugPanelOperator {
    fun init(applicationContext: Context, channel: String)

    object NoOpDebugPanelOperator : DebugPanelOperator {
        override fun init(applicationContext: Context, channel: String) {
            // no-op
        }
    }
}
