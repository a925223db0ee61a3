/*
 * A view that shows an adapter's page markers, with one item marked as current.
 */
package app.banner.indicator

interface IndicatorView {
    fun setIndicatorAdapter(adapter: IndicatorAdapter)
    fun setCurrentItem(currentItem: Int)
}
