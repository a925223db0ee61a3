/*
 * Supplies the page indicator for the top banner. The indicator has one entry per banner item in
 * the model. Its colors are resolved against the holder's item view context and passed with the
 * sizes and an integer array to a round indicator config.
 */
package home.feature.product

import app.banner.indicator.IndicatorAdapter
import app.banner.indicator.IndicatorConfig
import app.banner.indicator.round.RoundIndicatorView
import app.home.model.TopBannerAreaModel
import app.res.ColorRes
import app.util.DateFormatter
import androidx.core.content.ContextCompat

class BannerConfigProvider(private val holder: TopBannerBinder.TopBannerHolder, private val item: TopBannerAreaModel): IndicatorAdapter {
    override fun getConfig(): IndicatorConfig {
        // Width, height and spacing are given in dp and passed on as returned by dpToPx.
        val width = DateFormatter.dpToPx(8.0f)
        val height = DateFormatter.dpToPx(2.0f)
        val spacing = DateFormatter.dpToPx(4.0f)
        return RoundIndicatorView.CircleIndicatorConfig(width, height, spacing,
            ContextCompat.getColor(holder.itemView.context, ColorRes.resources_color_e5),
            ContextCompat.getColor(holder.itemView.context, ColorRes.resources_color_052f6d),
            arrayOf(14, 12)
        )
    }

    /**
     * The list size is read on every call, so the count follows whatever list the model holds at
     * that moment.
     */
    override fun getCount(): Int {
        return item.topBannerItemModels.size
    }
}
