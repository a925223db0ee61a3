/*
 * Banner contract: selection listener, page hold time, start, and jumping to a page.
 */
package app.banner.indicator

interface BannerController {
    fun setOnPageChangeListener(onPageChangeListener: OnPageChangeListener?)
    fun setPageHoldInMillis(pageHoldInMillis: Int)
    fun start()
    fun goToPage(toPosition: Int)
}
