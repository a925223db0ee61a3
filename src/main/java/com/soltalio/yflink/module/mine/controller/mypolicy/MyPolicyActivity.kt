/*
 * Shows the user's policies in three tabs, All, Effective and Invalid, each a PolicyListFragment
 * for that EffectiveStatusFilter. A ViewPager holds the fragments and the TabLayout takes its tab
 * titles from the pager adapter. The "tab_index" extra picks the starting tab. PolicyTypeEntry
 * events from StickyEventBus rename a tab to show its policy count.
 */
package com.soltalio.yflink.module.mine.controller.mypolicy

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.mine.payment.ColorIds
import app.mine.payment.LayoutIds
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import app.mine.payment.model.EffectiveStatusFilter
import app.mine.policy.list.PolicyListFragment
import app.mine.policy.list.adapter.PolicyPagerAdapter
import app.policy.model.PolicyTypeEntry
import app.rx.StickyEventBus
import app.ui.toolbar.ToolbarActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.mine_activity_my_policy.*

@Route(path = "/mine/MyPolicyActivity")
class MyPolicyActivity : ToolbarActivity() {

    lateinit var policyListPagerAdapter: PolicyPagerAdapter
    
    /**
     * 点击切换控制器，viewpager自动进行切换。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.mine_activity_my_policy)
        setApplicationToolbar(ViewIds.mine_toolbar)
        
        getApplicationToolbar().getTitleView().apply {
            setTextColor(ContextCompat.getColor(this@MyPolicyActivity, ColorIds.resources_color_33))
            setTextSize(16f)
            setTypeface(Typeface.DEFAULT_BOLD)
            setText(resources.getText(ResourceIds.resources_text_my_policy))
        }
        mine_tl_indicator.visibility = View.VISIBLE
        
        policyListPagerAdapter = PolicyPagerAdapter(supportFragmentManager,
                listOf(PolicyListFragment.newInstance(EffectiveStatusFilter.All), PolicyListFragment.newInstance(
                        EffectiveStatusFilter.Effective), PolicyListFragment.newInstance(EffectiveStatusFilter.Invalid)),
                listOf(getString(EffectiveStatusFilter.All.textRes),
                        getString(EffectiveStatusFilter.Effective.textRes),
                        getString(EffectiveStatusFilter.Invalid.textRes)))
        // The limit equals the page count (3), so every fragment stays alive while the user
        // switches tabs.
        mine_vp_content.offscreenPageLimit = policyListPagerAdapter.getCount()
        mine_vp_content.adapter = policyListPagerAdapter
        mine_tl_indicator.setupWithViewPager(mine_vp_content)
        
        // A missing extra opens tab 0, which is the All list because of the order given above.
        mine_vp_content.currentItem = intent.getIntExtra("tab_index", 0)
        
        // Only PolicyTypeEntry events pass the filter, and the subscription is disposed when the
        // activity is destroyed.
        addDisposableUntilDestroy(StickyEventBus.getInstance().bus.ofType(PolicyTypeEntry::class.java)
                .subscribe {
                    updateTabTitle(it)
                })
    }
    
    private fun updateTabTitle(event: PolicyTypeEntry?) {
        if(event != null) {
            // The event's policyType.code is used as the tab index; an index with no tab returns
            // null, and the title is left unchanged.
            val tab: TabLayout.Tab? = mine_tl_indicator.getTabAt(event.policyType.code)
            tab?.let {
                // For example, a count of 3 appends "(3)" to the tab's base title, while a count
                // of 0 shows the base title alone.
                tab.text = getString(event.policyType.textRes) +
                        if (event.count == 0) "" else "(${event.count})"
            }
        }
    }
}
