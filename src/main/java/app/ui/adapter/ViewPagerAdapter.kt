/*
 * Pages a fixed list of prebuilt views. A view is added to the container when its position is
 * instantiated and removed when it is destroyed; the view itself serves as the page key.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class ViewPagerAdapter(private val viewList : List<View>) : PagerAdapter() {

    override fun getCount() = viewList.size

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val mView: View = viewList[position]
        container.addView(mView)
        return mView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
