/*
 * Shows a swipeable guide with one page per drawable in guideImages, a row of indicator dots below
 * it, and a button that leaves for the main screen. onCreate asks for notification permission
 * first. It then inflates one page per image and adds a matching dot to ll_indicator, so page
 * index and dot index line up. GuidePageChangeListener receives this activity, and the public
 * updateIndicatorWidth restyles a dot by index. Leaving stores skip_guide_page as true, which
 * SplashActivity reads to choose its next screen.
 */
package com.soltalio.yflink.controller

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.belnorex.ui.core.roundview.RoundFrameLayout
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.ui.GuidePageChangeListener
import app.ui.adapter.ViewPagerAdapter
import app.network.config.ArrayListBuilder
import com.soltalio.yflink.R
import app.util.AppUtils
import kotlinx.android.synthetic.main.activity_guide.*
import app.base.BaseActivity

@Route(path = "/soltalio/GuideActivity")
class GuideActivity : BaseActivity() {

    // 轮播图
    private val guideImages = intArrayOf(R.drawable.ic_guide_pager_one, R.drawable.ic_guide_pager_two, R.drawable.ic_guide_pager_three)

    // 导航点的宽度
    private val shortIndicatorWidth = 5f // dp
    /**
     * Both widths go through AppUtils.dpToPx, and the short value is also every dot's height, so
     * all dots are 5 dp tall whatever their width.
     */
    private val longIndicatorWidth = 16f // dp


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)

        // The request is made only while POST_NOTIFICATIONS is not yet granted.
        this.checkNotificationPermission()

        val guidePageViewList = arrayListOf<View>()
        guideImages.forEachIndexed { index, imgId ->
            val guideView = LayoutInflater.from(this).inflate(R.layout.layout_guide_item, vp_guide_container, false) as ViewGroup
            guideView.findViewById<ImageView>(R.id.iv_guide_img).setImageResource(imgId)
            guidePageViewList.add(guideView)

            // 底部导航点
            val indicator = RoundFrameLayout(this)
            val indicatorDelegate = indicator.delegate
            // A radius of half the height fully rounds a 5 dp tall dot; invalidate and
            // requestLayout follow so the change is redrawn and re-measured.
            indicatorDelegate.isRadiusHalfHeight = true
            indicatorDelegate.view.invalidate()
            indicatorDelegate.view.requestLayout()
            // Example with three images: index 0 becomes a 16x5 dp bar in resources_color_052f6d
            // with no margin, and indices 1 and 2 become 5x5 dp dots in resources_color_e5, each
            // with a 10 dp left margin.
            if (index == 0) {
                // 第一个指示器为长指示器，用于指示当前页面
                indicator.layoutParams = LinearLayout.LayoutParams(AppUtils.dpToPx(longIndicatorWidth), AppUtils.dpToPx(shortIndicatorWidth))
                indicator.delegate.apply {
                    backgroundColor = ContextCompat.getColor(this@GuideActivity, R.color.resources_color_052f6d)
                    updateBackground()
                }
            } else {
                // 其他指示点为短指示点
                indicator.layoutParams = LinearLayout.LayoutParams(AppUtils.dpToPx(shortIndicatorWidth), AppUtils.dpToPx(shortIndicatorWidth)).apply {
                    leftMargin = AppUtils.dpToPx(10f)
                }

                indicator.delegate.apply {
                    backgroundColor = ContextCompat.getColor(this@GuideActivity, R.color.resources_color_e5)
                    updateBackground()
                }
            }
            // Dots are added in page order, which updateIndicatorWidth relies on when it looks a
            // dot up by index.
            ll_indicator.addView(indicator)
        }
        vp_guide_container.adapter = ViewPagerAdapter(guidePageViewList)

        // 监听viewPager
        vp_guide_container.addOnPageChangeListener(GuidePageChangeListener(this))

        rtv_goto_main.setOnClickListener {
            val postcard = ARouter.getInstance().build("/soltalio/MainActivity")
            // completion resolves the route path to its destination class; postcard.destination is
            // not set until this runs.
            LogisticsCenter.completion(postcard)
            startActivity(Intent(this, postcard.destination))
            // 改变新手引导变量
            ArrayListBuilder.putPreferenceValue("skip_guide_page", true)
            // The preference is written before finish, so SplashActivity's jumpToNext picks
            // MainActivity on later launches.
            finish()
        }
    }

    /**
     * 更新导航指示器
     */
    fun updateIndicatorWidth(index: Int, width: Float, bgColorId: Int) {
        (ll_indicator.getChildAt(index) as RoundFrameLayout).apply {
            // index must be an existing child of ll_indicator. The params are read, changed and
            // assigned back so the new width triggers a relayout, and height and margin keep the
            // values set in onCreate.
            val lp = this.layoutParams
            lp.width = AppUtils.dpToPx(width)
            this.layoutParams = lp
        }.delegate.apply {
            // bgColorId is a color resource id, resolved against this activity and applied to the
            // rounded background by updateBackground.
            backgroundColor = ContextCompat.getColor(this@GuideActivity, bgColorId)
            updateBackground()
        }
    }

    // 检查Notifications权限
    private val permissionRequestCode = 100

    private fun checkNotificationPermission() {
        // Request code 100 identifies this permission request in the result callback.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // 请求Notifications权限
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), permissionRequestCode)
        }

    }
}
