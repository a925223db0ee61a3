package com.soltalio.yflink.controller

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.lifecycle.KeepAlive
import app.logging.Log2
import app.model.holder.ProductRef
import app.rx.StickyEventBus
import app.singleton.LanguageChangedEvent
import app.ui.adapter.TabFragmentAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R

/**
 * The main screen: four tabs (0 home, 1 product, 2 message, 3 mine), each a fragment taken from
 * ARouter by its path. Extras: "tab_index" picks the tab; "need_to_bind" opens the business type
 * choice to link an account; "Login_Again_Immediately_Link_FOR_LOAGIN" opens the login screen.
 */
@KeepAlive
@Route(path = "/soltalio/MainActivity")
class MainActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var tabViews: List<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.soltalio_activity_main)

        viewPager = findViewById(R.id.vp_main_container)
        tabViews = listOf(
            findViewById(R.id.tv_main_tab_home),
            findViewById(R.id.tv_main_tab_product),
            findViewById(R.id.tv_main_tab_message),
            findViewById(R.id.tv_main_tab_mine)
        )
        // A tab whose fragment has no route yet keeps its place with an empty page.
        val fragments = TAB_PATHS.map { path ->
            (ARouter.getInstance().build(path).navigation() as? Fragment) ?: Fragment().also {
                Log2.info("main tab fragment not found, path = $path")
            }
        }
        viewPager.adapter = TabFragmentAdapter(supportFragmentManager, fragments, null)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                markTab(position)
            }
        })
        tabViews.forEachIndexed { index, view -> view.setOnClickListener { switchTab(index) } }
        // A category's "more" on the home feed posts a ProductRef: its index is the tab to show (the product tab
        // then turns to the category).
        addDisposableUntilDestroy(StickyEventBus.getInstance().bus.ofType(ProductRef::class.java).subscribe { switchTab(it.index) })
        // Settings > Language posts LanguageChangedEvent: the main screen behind it is built again in the new language.
        addDisposableUntilDestroy(StickyEventBus.getInstance().bus.ofType(LanguageChangedEvent::class.java).subscribe { recreate() })

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        switchTab(intent.getIntExtra(EXTRA_TAB_INDEX, currentTab()))
        if (intent.getBooleanExtra(EXTRA_NEED_TO_BIND, false)) {
            intent.removeExtra(EXTRA_NEED_TO_BIND)
            ARouter.getInstance().build("/account/BusinessTypeSelectActivity").navigation(this)
        }
        if (intent.getBooleanExtra(EXTRA_LOGIN_AGAIN, false)) {
            intent.removeExtra(EXTRA_LOGIN_AGAIN)
            ARouter.getInstance().build("/account/LoginActivity").navigation(this)
        }
    }

    /**
     * The shown tab, 0 (home) to 3 (mine).
     */
    fun currentTab(): Int = if (::viewPager.isInitialized) viewPager.currentItem else TAB_HOME

    /**
     * Shows tab index (0 home, 1 product, 2 message, 3 mine); other values are ignored.
     */
    fun switchTab(index: Int) {
        if (index !in TAB_PATHS.indices) return
        viewPager.setCurrentItem(index, false)
        markTab(index)
    }

    private fun markTab(index: Int) {
        tabViews.forEachIndexed { i, view ->
            view.isSelected = i == index
            view.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.a_main_tab_text_selected else R.color.a_main_tab_text))
        }
    }

    companion object {
        const val EXTRA_TAB_INDEX = "tab_index"
        const val EXTRA_NEED_TO_BIND = "need_to_bind"
        const val EXTRA_LOGIN_AGAIN = "Login_Again_Immediately_Link_FOR_LOAGIN"

        const val TAB_HOME = 0
        const val TAB_PRODUCT = 1
        const val TAB_MESSAGE = 2
        const val TAB_MINE = 3

        val TAB_PATHS = listOf(
            "/home/HomeTabFragment",
            "/product/ProductTabFragment",
            "/message/MessageTabFragment",
            "/mine/MineTabFragment"
        )
    }
}
