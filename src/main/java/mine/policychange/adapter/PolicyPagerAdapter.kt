/*
 * Feeds a ViewPager a fixed list of policy change record fragments and their tab titles, both
 * indexed by page position.
 */
package mine.policychange.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.mine.policyrecord.PolicyChangeRecordFragment

class PolicyPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<PolicyChangeRecordFragment>,
    private val tabTitles: List<String>
) : FragmentPagerAdapter(fm) {
    /**
     * Returns the fragment instance already held in the list instead of creating a new one.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * getCount comes from fragments, so tabTitles needs at least as many entries or this lookup
     * goes out of bounds.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }
}
