/*
 * Feeds a view pager from two fixed lists: position n gives fragments[n] and tabTitles[n]. The
 * page count comes from fragments alone, so tabTitles needs at least as many entries or
 * getPageTitle throws.
 */
package app.mine.policy.list.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.mine.policy.list.PolicyListFragment

class PolicyPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<PolicyListFragment>,
    private val tabTitles: List<String>,
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
}
