/*
 * Feeds a ViewPager with fragments and optional titles from its own copies of the lists;
 * updateData replaces both lists wholesale and then notifies. Because getItemPosition always
 * returns POSITION_NONE, every notify makes the pager drop and rebuild all of its pages. Item IDs
 * come from each fragment's hashCode, so a new fragment at the same position gets a different ID
 * from the old one.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class TabFragmentAdapter(
        fm: FragmentManager,
        fragments: List<Fragment>,
        titles: List<String>?
) :
        FragmentPagerAdapter(fm) {

    private val fragments = mutableListOf<Fragment>()

    private val titles = mutableListOf<String>()

    /**
     * The lists are copied, so later changes to the caller's lists do not reach the pager until
     * updateData is called.
     */
    init {
        this.fragments.addAll(fragments)
        titles?.let {
            this.titles.addAll(it)
        }
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles may be fewer than fragments or absent; a position without a title returns null.
        return titles.getOrNull(position)
    }

    /**
     * 更新数据
     */
    fun updateData(fragments: List<Fragment>, titles: List<String>?) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        this.titles.clear()
        titles?.let {
            this.titles.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        // 返回POSITION_NONE，使notifyDataSetChanged时页面重新创建
        return PagerAdapter.POSITION_NONE
    }
}
