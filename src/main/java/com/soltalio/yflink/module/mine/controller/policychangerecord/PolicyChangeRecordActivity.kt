/*
 * Shows the policy change records as four swipeable pages, one per follow-status filter (All,
 * Processing, ToBeFollowed, Complete), each a PolicyChangeRecordFragment under a tab named from
 * that filter's textRes. onCreate styles the toolbar title, builds the fragment list and the title
 * list in matching order, hands both to PolicyPagerAdapter, links the tab strip to the pager and
 * then opens the page given by the "tab_index" intent extra.
 */
package com.soltalio.yflink.module.mine.controller.policychangerecord

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.toolbar.ToolbarActivity
import app.client.shared.feature.mine.R
import app.mine.payment.model.FollowStatusFilter
import app.mine.policyrecord.PolicyChangeRecordFragment
import mine.policychange.adapter.PolicyPagerAdapter
import cn.belnorex.ui.core.viewpager.ScrollableViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout

/**
 * @describe:保单变更记录
 */
@Route(path = "/mine/PolicyChangeRecordActivity")
class PolicyChangeRecordActivity : ToolbarActivity() {

    /**
     * viewpager适配器
     */
    lateinit var policyChangeRecordListPagerAdapter: PolicyPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_policy_change_record)
        setApplicationToolbar(R.id.mine_toolbar)
        val titleView: TextView = getApplicationToolbar().getTitleView()
        titleView.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        titleView.textSize = 16f
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.text = titleView.resources.getText(R.string.resources_text_policy_change_record)
        // The indicator is made visible here, whatever visibility the layout gives it.
        findViewById<TabLayout>(R.id.tl_policy_change_record_indicator).visibility =
            View.VISIBLE

        //构建viewpager
        val records = listOf(
            PolicyChangeRecordFragment.newInstance(FollowStatusFilter.All),//全部
            PolicyChangeRecordFragment.newInstance(FollowStatusFilter.Processing),//待处理
            PolicyChangeRecordFragment.newInstance(FollowStatusFilter.ToBeFollowed),//待跟进
            PolicyChangeRecordFragment.newInstance(FollowStatusFilter.Complete)//完成
        )
        // Titles follow the same order as the fragments, so positions 0 to 3 carry the page and
        // the title of the same filter.
        val tabs = listOf(
            getString(FollowStatusFilter.All.textRes),//全部
            getString(FollowStatusFilter.Processing.textRes),//待处理
            getString(FollowStatusFilter.ToBeFollowed.textRes),//待跟进
            getString(FollowStatusFilter.Complete.textRes)//完成
        )
        policyChangeRecordListPagerAdapter =
            PolicyPagerAdapter(supportFragmentManager, records, tabs)
        val policyChangeRecordPager: ScrollableViewPager =
            findViewById(R.id.svp_policy_change_record_content)
        // The limit equals the page count, four, so all pages are kept alive and none is torn down
        // when the user switches tabs.
        policyChangeRecordPager.offscreenPageLimit =
            policyChangeRecordListPagerAdapter.count
        findViewById<ScrollableViewPager>(R.id.svp_policy_change_record_content).adapter =
            policyChangeRecordListPagerAdapter
        // The tabs are linked only after the adapter is set, because setupWithViewPager builds its
        // tabs from the adapter's page titles; the pager then opens at the "tab_index" extra,
        // which falls back to 0 (All) when the extra is absent.
        findViewById<TabLayout>(R.id.tl_policy_change_record_indicator).setupWithViewPager(
            findViewById<ScrollableViewPager>(R.id.svp_policy_change_record_content)
        )
        //跳转页面并选中指定tab
        findViewById<ScrollableViewPager>(R.id.svp_policy_change_record_content).currentItem =
            intent.getIntExtra("tab_index", 0)

    }
}
