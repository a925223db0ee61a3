/*
 * Shows insurance application progress as fragment pages in a swipeable pager linked to a tab
 * strip. The login state, read once in onCreate, picks the layout. A logged-in session gets a
 * single page filtered by PreClientHasSubmit, with the tabs hidden. Otherwise there are four
 * pages, All, HasSubmit, ReviewCompleted and Canceled, with visible tabs, opened at the page given
 * by the "tab_index" extra. Each branch builds a TabPagerAdapter from a fragment list and a title
 * list given in the same order, sets it on the pager and links the TabLayout to it.
 */
package com.soltalio.yflink.module.mine.controller.insuredapply

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.belnorex.ui.core.viewpager.ScrollableViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import app.account.session.AccountSessionManager
import app.ui.toolbar.ToolbarActivity
import com.soltalio.yflink.module.mine.R
import app.mine.payment.model.ApplyStatusFilter
import mine.insured.adapter.TabPagerAdapter
import mine.insured.apply.InsuredApplyFragment

@Route(path = "/mine/InsuredApplyActivity")
class InsuredApplyActivity: ToolbarActivity(){
    // Tabs 投保申请进度
    private lateinit var insuredApplyListPagerAdapter: TabPagerAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_insured_apply)

        // Toolbar
        setApplicationToolbar(R.id.mine_toolbar)
        (applicationToolbar.titleView).apply {
            setTextColor(ContextCompat.getColor(this@InsuredApplyActivity, R.color.resources_color_33))
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            text = resources.getText(R.string.resources_text_my_insured_apply)
        }

        // If login
        if (AccountSessionManager.getInstance().isLoggedIn()) {
            // With only one page there is nothing to switch between, so the tab strip is hidden in
            // this branch.
            findViewById<TabLayout>(R.id.mine_insured_apply_tl).visibility = View.GONE
            // The fragments and the titles are listed in the same order, one title per fragment;
            // adding a filter means adding to both lists.
            insuredApplyListPagerAdapter = TabPagerAdapter(
                supportFragmentManager,
                // content of each tab
                listOf(
                    InsuredApplyFragment.newInstance(ApplyStatusFilter.PreClientHasSubmit),
                ),
                // title of each tab
                listOf(
                    this.getString(ApplyStatusFilter.PreClientHasSubmit.textRes),
                )
            )
            //滑动页面
            findViewById<ScrollableViewPager>(R.id.mine_insured_apply_svp).apply {
                // Setting the limit to the page count (1 here, 4 in the other branch) keeps every
                // fragment attached instead of recreating pages as the user moves away from them.
                this.offscreenPageLimit = insuredApplyListPagerAdapter.count
                this.adapter = insuredApplyListPagerAdapter
            }
            //创建tab之间切换的关联
            findViewById<TabLayout>(R.id.mine_insured_apply_tl).apply {
                // setupWithViewPager creates the tabs from the adapter's page titles and keeps the
                // selected tab and the pager position in step.
                this.setupWithViewPager(this@InsuredApplyActivity.findViewById<ScrollableViewPager>(R.id.mine_insured_apply_svp))
            }
            findViewById<ScrollableViewPager>(R.id.mine_insured_apply_svp).apply {
                this.currentItem = 0
            }
        } else {
            findViewById<TabLayout>(R.id.mine_insured_apply_tl).visibility = View.VISIBLE
            insuredApplyListPagerAdapter = TabPagerAdapter(
                supportFragmentManager,
                // content of each tab
                listOf(
                    InsuredApplyFragment.newInstance(ApplyStatusFilter.All),
                    InsuredApplyFragment.newInstance(ApplyStatusFilter.HasSubmit),
                    InsuredApplyFragment.newInstance(ApplyStatusFilter.ReviewCompleted),
                    InsuredApplyFragment.newInstance(ApplyStatusFilter.Canceled),
                ),
                // title of each tab
                listOf(
                    this.getString(ApplyStatusFilter.All.textRes),
                    this.getString(ApplyStatusFilter.HasSubmit.textRes),
                    this.getString(ApplyStatusFilter.ReviewCompleted.textRes),
                    this.getString(ApplyStatusFilter.Canceled.textRes),
                )
            )
            findViewById<ScrollableViewPager>(R.id.mine_insured_apply_svp).apply {
                this.offscreenPageLimit = insuredApplyListPagerAdapter.count
                this.adapter = insuredApplyListPagerAdapter
            }
            findViewById<TabLayout>(R.id.mine_insured_apply_tl).apply {
                this.setupWithViewPager(this@InsuredApplyActivity.findViewById<ScrollableViewPager>(R.id.mine_insured_apply_svp))
            }
            findViewById<ScrollableViewPager>(R.id.mine_insured_apply_svp).apply {
                // Callers choose the opening tab with this extra: 0 opens All, 1 HasSubmit, 2
                // ReviewCompleted and 3 Canceled, and a missing extra falls back to All.
                this.currentItem = intent.getIntExtra("tab_index", 0)
            }
        }
    }
}
