/*
 * Resolves a dev-switch operator once by reflection, falling back to the operator that does
 * nothing if loading or casting fails.
 */
package app.debugpanel

internal object DevSwitch {
    val devSwitch: DevSwitchOperator = runCatching {
        val clazz = Class.forName("cn.belnorex.debugpanel.DevSwitchOperatorImpl")
        return@runCatching clazz.getDeclaredField("INSTANCE").get(null) as DevSwitchOperator
    }.getOrNull() ?: DevSwitchOperator.NoOpDevSwitchOperator
}
