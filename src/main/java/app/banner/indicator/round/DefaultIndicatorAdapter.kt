/*
 * Fixed three-item adapter with default settings, which RoundIndicatorView installs to preview in
 * the layout editor.
 */
package app.banner.indicator.round

import app.banner.indicator.IndicatorAdapter
import app.banner.indicator.IndicatorConfig

class DefaultIndicatorAdapter : IndicatorAdapter {
    override fun getCount(): Int = 3
    override fun getConfig(): IndicatorConfig = RoundIndicatorView.CircleIndicatorConfig()
}
