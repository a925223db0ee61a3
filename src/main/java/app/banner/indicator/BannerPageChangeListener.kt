/*
 * Forwards a page selection to the banner's indicator and its listener, after wrapping it by the
 * page count.
 */
package app.banner.indicator

import com.soltalio.yflink.library.resources.widget.banner.BannerView

class BannerPageChangeListener(private val bannerView: BannerView) : OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        // For example, position 7 with 3 pages gives page 1.
        val currentPage = position % bannerView.getCount()
        bannerView.indicatorView?.setCurrentItem(currentPage)
        bannerView.onPageChangeListener?.onPageSelected(currentPage)
    }
}
