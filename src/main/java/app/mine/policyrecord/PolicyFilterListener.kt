/*
 * Applies a picked status to the fragment and reloads its records from the first page.
 */
package app.mine.policyrecord

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.mine.payment.R
import com.soltalio.yflink.library.resources.widget.FilterLinearLayout

// 【变更保单】的筛选监听
class PolicyFilterListener(private val owner: PolicyChangeRecordFragment) : FilterLinearLayout.OnItemSelectedListener<Int> {

    /**
     * Starts the spinner itself because refresh does not; handleResult's first-page path or
     * refresh's failure callback stops it.
     */
    override fun onItemSelected(position: Int, item: Int) {
        // item is the picked entry's id.
        owner.selectedStatus = item
        // 显示【下拉刷新】的加载中
        owner.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_policy_change_record).apply {
            isRefreshing = true
        }
        // 执行【刷新】
        owner.refresh()
    }

}
