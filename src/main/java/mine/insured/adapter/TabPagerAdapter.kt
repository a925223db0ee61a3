/*
 * Supplies a ViewPager with fixed InsuredApplyFragment pages and tab titles matched by index. The
 * page count comes from fragments, so tabTitles needs at least that many entries.
 */
package mine.insured.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import mine.insured.apply.InsuredApplyFragment

/**
 * Classname          TabPagerAdapter
 * Description        Pages of insured application fragments with their tab titles.
 * <p>
 */
class TabPagerAdapter constructor(
    fm: FragmentManager,
    private val fragments: List<InsuredApplyFragment>,
    private val tabTitles: List<String>,
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }
}
