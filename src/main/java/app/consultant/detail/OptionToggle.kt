/*
 * Wraps a single on/off flag fixed at construction.
 */
package app.consultant.detail

class OptionToggle(
    /**
     * 是否开启
     */
    val enabled: Boolean
)
