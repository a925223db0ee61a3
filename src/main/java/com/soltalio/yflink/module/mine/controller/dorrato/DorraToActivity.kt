/*
 * Hosts a tabbed pager of four DorraToListFragment pages, one per PaymentStatus, and keeps each
 * tab title showing a count. onCreate builds the fragment and title lists in the same order, binds
 * them through TabPagerAdapter to the pager and tab layout, and opens the tab given by the
 * "tab_index" extra. It then subscribes to DorraToTypeItem events on StickyEventBus, and each
 * event rewrites the title of the tab whose fragment has the same serviceType.
 */
package com.soltalio.yflink.module.mine.controller.dorrato

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.rx.StickyEventBus
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.toolbar.ToolbarActivity
import com.soltalio.yflink.module.mine.R
import app.mine.payment.model.PaymentStatus
import app.mine.ui.adapter.TabPagerAdapter
import app.consultant.detail.actions.DorraToListFragment
import k.r.b.e.e.e0.dorrato.DorraToTypeItem
import kotlinx.android.synthetic.main.mine_activity_consultant_service.*

@Route(path = "/mine/DorraToActivity")
class DorraToActivity : ToolbarActivity() {
    // Assigned in onCreate before the event subscription is made, so updateTabCount can read its
    // fragments.
    private lateinit var dorraToPagerAdapter: TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mine_activity_consultant_service)
        setApplicationToolbar(R.id.mine_toolbar)

        val textView = applicationToolbar.titleView

        textView.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        textView.textSize = 16f
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.text = textView.resources.getText(R.string.resources_text_consultancy_service)

        mine_consultant_service_tl.visibility = View.VISIBLE

        val fragments = mutableListOf(
            DorraToListFragment.newInstance(PaymentStatus.ToBeProcessed),
            DorraToListFragment.newInstance(PaymentStatus.ToPayment),
            DorraToListFragment.newInstance(PaymentStatus.Processed),
            DorraToListFragment.newInstance(PaymentStatus.Expired),
        )

        // Titles are matched to fragments by position, so this list must keep the same order as
        // the fragments list above.
        val titles = mutableListOf<String>(
            getString(PaymentStatus.ToBeProcessed.textRes),
            getString(PaymentStatus.ToPayment.textRes),
            getString(PaymentStatus.Processed.textRes),
            getString(PaymentStatus.Expired.textRes),
        )

        dorraToPagerAdapter = TabPagerAdapter(supportFragmentManager, fragments, titles)

        // The limit equals the page count, 4, so every page stays loaded instead of being
        // recreated when it is more than one page away.
        mine_consultant_service_svp.offscreenPageLimit = dorraToPagerAdapter.count

        mine_consultant_service_svp.adapter = dorraToPagerAdapter

        // The tabs are linked after the adapter is set so they can take its titles. The start tab
        // is chosen only after that and is 0 when the extra is absent.
        mine_consultant_service_tl.setupWithViewPager(mine_consultant_service_svp)
        mine_consultant_service_svp.currentItem = intent.getIntExtra("tab_index", 0)

        //处理拒绝同意签署应答后跟新tab显示
        this.addDisposableUntilDestroy(
            StickyEventBus.getInstance().bus.ofType(DorraToTypeItem::class.java).subscribe {
                updateTabCount(it)
            }
        )
    }

    private fun updateTabCount(typeItem: DorraToTypeItem?) {
        // A null item is ignored, and fragments whose serviceType is null are skipped.
        typeItem ?.let {
            // Only the page whose serviceType matches the posted item is updated.
            dorraToPagerAdapter.fragments.forEachIndexed { index, fragment ->
                fragment.serviceType?.let { serviceType ->
                    if (serviceType == typeItem.serviceType) {
                        val tab = mine_consultant_service_tl.getTabAt(index)
                        // The text is rebuilt from the status title each time, so a new count
                        // replaces the old one. Count 0 shows the bare title, and count 3
                        // shows "Title(3)".
                        tab ?.text = "${getString(typeItem.serviceType.textRes)}${if (typeItem.count == 0) "" else "(${typeItem.count})"}"
                    }
                }
            }
        }

    }
}
