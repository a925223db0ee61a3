/*
 * Passes a filter pick to the fragment: it stores the chosen id in filterValue, shows the refresh
 * spinner and reruns refreshRecords with that filter.
 */
package mine.claimrecord

import com.soltalio.yflink.library.resources.widget.FilterLinearLayout
import kotlinx.android.synthetic.main.mine_fragment_claim_record_list.*

class FilterSelectListener(private val fragment: ClaimRecordListFragment) : FilterLinearLayout.OnItemSelectedListener<Int> {
    override fun onItemSelected(position: Int, data: Int) {
        fragment.filterValue = data
        fragment.srl_claim_record.isRefreshing = true
        fragment.refreshRecords()
    }
}
