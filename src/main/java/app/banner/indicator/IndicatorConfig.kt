/*
 * Indicator settings; carries RelativeLayout rule constants for positioning the indicator.
 */
package app.banner.indicator

interface IndicatorConfig {
    val relativeLayoutRules: Array<Int?>
}
