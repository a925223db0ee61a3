/*
 * Supplies an indicator's item count and optional drawing configuration.
 */
package app.banner.indicator

interface IndicatorAdapter {
    fun getCount(): Int
    fun getConfig(): IndicatorConfig?
}
