package app.mine.ui.adapter

import androidx.fragment.app.Fragment
import app.consultant.detail.actions.DorraToListFragment
import e.m.d.e0_2
import e.m.d.z_2

/**
 * Fragments and titles are matched by index, so both lists need the same length; the page count
 * comes from fragments alone.
 */
class TabPagerAdapter(
    fm: z_2, 
    private val fragments: List<DorraToListFragment>, 
    private val tabTitles: List<String>
) : e0_2(fm) {
    override fun a(position: Int): Fragment = fragments[position]
    override fun getCount(): Int = fragments.size
    override fun getPageTitle(position: Int): CharSequence? = tabTitles[position]
}
