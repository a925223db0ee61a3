/*
 * Serves a fixed list of fragments to a view pager, with titles matched to fragments by index.
 */
package app.mine.ui.adapter

import androidx.fragment.app.Fragment
import app.consultant.detail.actions.DorraToListFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(
    fm: FragmentManager, 
    internal val fragments: List<DorraToListFragment>, 
    private val tabTitles: List<String>
) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getCount(): Int = fragments.size
    /**
     * tabTitles must be at least as long as fragments, because the page count comes from fragments
     * alone.
     */
    override fun getPageTitle(position: Int): CharSequence? = tabTitles[position]
}
