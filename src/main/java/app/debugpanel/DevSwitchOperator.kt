package app.debugpanel

/**
 * The developer switches of a debug build (cn.belnorex.debugpanel.DevSwitchOperatorImpl, loaded by
 * reflection). A release build has none, so every switch is off.
 */
internal interface DevSwitchOperator {

    /**
     * Fallback used when no implementation class can be loaded. It does nothing.
     */
    object NoOpDevSwitchOperator : DevSwitchOperator
}
