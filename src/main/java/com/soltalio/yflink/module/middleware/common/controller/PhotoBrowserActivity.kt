/*
 * Shows a swipeable pager of zoomable photos whose URLs come from a UrlListParcel extra, starting
 * at the index held in its flags field. setupStatusAndNavBar configures the status and navigation
 * bars, and onCreate builds one inflated page per URL and hands the pages to ViewPagerAdapter. A
 * tap on any photo closes the screen.
 */
package com.soltalio.yflink.module.middleware.common.controller

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import uk.co.senab.photoview.PhotoView
import app.base.BaseActivity
import app.locale.insets.StatusBarBuilder
import app.logging.Log2
import app.resource.manifest.UrlListParcel
import app.resources.drawable3.R
import app.ui.adapter.ViewPagerAdapter
import kotlinx.android.synthetic.main.middleware_activity_photo_browser.*

@Route(path = "/middleware/PhotoBrowserActivity")
class PhotoBrowserActivity : BaseActivity() {

    // Both bars use resources_color_ff as their normal colour and resources_color_00 as their dark
    // colour; every setting is collected on the builder and takes effect only in build().apply().
    override fun setupStatusAndNavBar() {
        val builder = StatusBarBuilder.with(this)
        builder.setStatusBarEnabled(true)
        val statusBarColor = ColorDrawable(ContextCompat.getColor(this, R.color.resources_color_ff))
        builder.statusBarColor = statusBarColor
        // the dark status bar colour follows the light one until it is set explicitly
        if (!builder.statusBarDarkColorSet) {
            builder.statusBarDarkColor = statusBarColor
        }
        // This explicit dark colour replaces whatever the check above assigned, and the flag
        // records that it has been set.
        builder.statusBarDarkColor = ColorDrawable(ContextCompat.getColor(this, R.color.resources_color_00))
        builder.statusBarDarkColorSet = true
        builder.mode = 2
        builder.setFitsSystemWindows(true)
        val navigationBarColor = ColorDrawable(ContextCompat.getColor(this, R.color.resources_color_ff))
        builder.setNavigationBarEnabled(true)
        builder.navigationBarColor = navigationBarColor
        // the dark navigation bar colour follows the light one until it is set explicitly
        if (!builder.navigationBarDarkColorSet) {
            builder.navigationBarDarkColor = navigationBarColor
        }
        builder.navigationBarDarkColor = ColorDrawable(ContextCompat.getColor(this, R.color.resources_color_00))
        builder.navigationBarDarkColorSet = true
        builder.build().apply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.middleware_activity_photo_browser)
        // Without the parcel there is nothing to show, so the screen logs and closes instead of
        // building an empty pager.
        val model = intent.getParcelableExtra<UrlListParcel>("photo_browser_model")
        if (model == null) {
            Log2.info("the photo browser model is null, so finish activity")
            finish()
            return
        }
        val photoViews = ArrayList<ViewGroup>()
        model.urls.forEach {
            // Inflated against the pager for its layout params but not attached, because the pager
            // receives the page through the adapter.
            val itemLayout = LayoutInflater.from(this).inflate(R.layout.middleware_layout_photo_browser_item, vp_photo_browser, false) as ViewGroup
            val pv = itemLayout.findViewById<PhotoView>(R.id.pv_show_photo)
            // Both listeners close the screen, so a tap on the photo or elsewhere in the view
            // dismisses the browser.
            pv.setOnPhotoTapListener { _, _, _ ->
                finish()
            }
            pv.setOnViewTapListener { _, _, _ ->
                finish()
            }
            // Glide loads each URL into its own PhotoView, sized to the view's width and height at
            // this moment.
            Glide.with(this).load(it).override(pv.width, pv.height).into(pv)
            photoViews.add(itemLayout)
        }
        vp_photo_browser.adapter = ViewPagerAdapter(photoViews)
        // model.flags selects the page shown first, so a value of 2 opens the third photo.
        vp_photo_browser.currentItem = model.flags
    }
}
