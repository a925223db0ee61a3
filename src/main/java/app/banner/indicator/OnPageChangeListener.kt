/*
 * Callback told the index of a newly selected banner page.
 */
package app.banner.indicator

interface OnPageChangeListener {
    fun onPageSelected(currentPage: Int)
}
