/*
 * Shows claim records in three tabbed pages, All, Processing and Complete, each a list fragment
 * for one status filter. onCreate builds the pager and links the tabs to it. It opens the tab
 * index passed in the intent. It then subscribes to ClaimRecordTypeItem events on the sticky bus,
 * which rename matching tabs with a count. The subscription is tied to the activity and released
 * on destroy.
 */
package com.soltalio.yflink.module.mine.controller.claimrecord

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.belnorex.ui.core.viewpager.ScrollableViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import app.mine.payment.model.ProcessStatusFilter
import app.ui.toolbar.ToolbarActivity
import k.r.b.e.e.e0.claimrecord.ClaimRecordTypeItem
import mine.claimrecord.ClaimRecordListFragment
import mine.claimrecord.pager.ClaimRecordPagerAdapter
import app.rx.StickyEventBus

@Route(path = ClaimRecordActivity.ROUTE)
class ClaimRecordActivity : ToolbarActivity() {

    private lateinit var claimRecordListPagerAdapter: ClaimRecordPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(app.mine.payment.LayoutIds.mine_activity_claim_record)
        setApplicationToolbar(app.mine.payment.ViewIds.mine_toolbar)
        val titleView = applicationToolbar.titleView
        titleView.setTextColor(ContextCompat.getColor(this, app.mine.payment.ColorIds.resources_color_33))
        titleView.setTextSize(16f)
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.text = getString(app.mine.payment.ResourceIds.resources_text_claim_record_query)

        findViewById<TabLayout>(app.mine.payment.ViewIds.tl_claim_record_indicator).setVisibility(View.VISIBLE)

        // Fragments and titles are given in the same order, so page i takes title i.
        claimRecordListPagerAdapter = ClaimRecordPagerAdapter(supportFragmentManager, listOf(ClaimRecordListFragment.newInstance(ProcessStatusFilter.All),
                ClaimRecordListFragment.newInstance(ProcessStatusFilter.Processing),
                ClaimRecordListFragment.newInstance(ProcessStatusFilter.Complete)), listOf(getString(ProcessStatusFilter.All.textRes), getString(ProcessStatusFilter.Processing.textRes),
                getString(ProcessStatusFilter.Complete.textRes)))
        // The page limit equals the page count (3), so every list stays alive while swiping
        // between tabs.
        findViewById<ScrollableViewPager>(app.mine.payment.ViewIds.svp_claim_record_content).offscreenPageLimit = claimRecordListPagerAdapter.count
        findViewById<ScrollableViewPager>(app.mine.payment.ViewIds.svp_claim_record_content).adapter = claimRecordListPagerAdapter
        // The tabs take their initial titles from the adapter; updateTabTitles later overwrites
        // them by index.
        findViewById<TabLayout>(app.mine.payment.ViewIds.tl_claim_record_indicator).setupWithViewPager(findViewById<ScrollableViewPager>(app.mine.payment.ViewIds.svp_claim_record_content))

        // With no extra the first page (All) opens; an index of 2 opens Complete.
        findViewById<ScrollableViewPager>(app.mine.payment.ViewIds.svp_claim_record_content).currentItem = intent.getIntExtra(KEY_INDEX, 0)

        // Only ClaimRecordTypeItem events pass the filter, and the subscription ends when the
        // activity is destroyed.
        addDisposableUntilDestroy(StickyEventBus.getInstance().getBus().ofType(ClaimRecordTypeItem::class.java).subscribe { updateTabTitles(it) })
    }

    /**
     * Renames every tab whose fragment has the matching type. For example, a title text "X" with
     * count 3 becomes "X(3)", while count 0 leaves just "X".
     */
    private fun updateTabTitles(claimRecordTypeItem: ClaimRecordTypeItem?) {
        // A null item changes no titles.
        claimRecordTypeItem?.run {
            for ((index, fragment) in claimRecordListPagerAdapter.fragments.withIndex()) {
                // Each fragment's own type is compared, so the tab index found here matches the
                // page position.
                if (fragment.claimRecordType == claimRecordType) {
                    findViewById<TabLayout>(app.mine.payment.ViewIds.tl_claim_record_indicator).getTabAt(index)?.setText("${getString(claimRecordType.textRes)}${if (count == 0) "" else
                        "($count)"}")
                }
            }
        }
    }

    companion object {

        private const val ROUTE = "/mine/ClaimRecordActivity"

        /**
         * Intent extra key that holds the starting tab index.
         */
        private const val KEY_INDEX = "tab_index"
    }

}
