package mine.claimrecord.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import mine.claimrecord.ClaimRecordListFragment

/**
 * Pages of the claims records screen: one list fragment per status tab, titled by position.
 */
class ClaimRecordPagerAdapter(
    fm: FragmentManager,
    val fragments: List<ClaimRecordListFragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getCount(): Int = fragments.size
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
