/*
 * Feeds a looping banner from the top banner model. Its page count is the size of the model's item
 * list. createView returns a rounded placeholder image, and createSelectedView inflates an
 * image-and-text layout. bindView fills a view for one position with the item's image, title and
 * click handler. A click goes to onBannerClick, which picks one of four targets: the in-app web
 * view, openLink, the HtmlPdfParseActivity route, or a URL built from the common server URL and
 * the "hotList" path.
 */
package home.feature.product

import com.bumptech.glide.Glide
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.session.H5PathRepository
import app.account.session.ServerUrlConfig
import app.account.support.WebViewLauncher
import app.banner.indicator.IndicatorViewFactory
import app.home.model.BannerItemModel
import app.home.model.TopBannerAreaModel
import app.logging.Log2
import app.res.DrawableRes
import app.res.LayoutRes
import app.res.ViewIds
import app.route.hooks.TaskRouter
import app.util.DateFormatter
import com.alibaba.android.arouter.facade.Postcard
import cn.belnorex.ui.core.circularview.RoundImageView

class BannerViewAdapter(private val bannerItems: TopBannerAreaModel): IndicatorViewFactory {

    override fun getCount(): Int {
        return bannerItems.topBannerItemModels.size
    }

    override fun createView(context: Context): View {
        val roundImageView = RoundImageView(context)
        roundImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        roundImageView.cornerRadius = 4f
        roundImageView.setImageDrawable(context.getDrawable(DrawableRes.resources_ic_banner_preload_image))
        return roundImageView
    }

    override fun isLooping(): Boolean {
        return true
    }

    override fun createSelectedView(context: Context): View {
        return LayoutInflater.from(context).inflate(LayoutRes.home_layout_banner_image_text, null)
    }

    /**
     * The two views are looked up by id, so the view passed in must contain both, as the layout
     * from createSelectedView does.
     */
    override fun bindView(view: View, position: Int) {
        val context = view.context
        val bannerImageView: RoundImageView = view.findViewById(ViewIds.riv_banner_image)
        val bannerText: TextView = view.findViewById(ViewIds.tv_banner_text)

        bannerImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        bannerImageView.cornerRadius = 4f
        // getOrNull turns an out-of-range position into null instead of throwing, and Glide is
        // still called with a null model.
        val topBannerItem = bannerItems.topBannerItemModels.getOrNull(position)

        Glide.with(context)
            .load(topBannerItem?.bannerImageUrl)
            .placeholder(DrawableRes.resources_ic_banner_preload_image)
            .into(bannerImageView)

        // With no item, the title's text and visibility keep whatever an earlier bind set on this
        // view.
        if (topBannerItem != null) {
            if (topBannerItem.bannerTitle.isNotEmpty()) {
                bannerText.text = topBannerItem.bannerTitle
                bannerText.visibility = View.VISIBLE
            } else {
                bannerText.visibility = View.GONE
            }
        }

        // The listener is replaced on every bind and captures the current item, which may be null;
        // onBannerClick then does nothing.
        view.setOnClickListener { onBannerClick(topBannerItem, context, it) }
    }

    companion object {
        fun onBannerClick(banner: BannerItemModel?, context: Context, it: View) {
            banner?.let { item ->
                val url = item.bannerDestinationUrl
                // A banner with a url and a web view flag is opened directly
                val needJumpWebView = url.isEmpty() || item.webView == null
                if (!needJumpWebView) {
                    if (item.webView == "Y") {
                        // Only a canShare of exactly 1 shows the share button; the route branch
                        // instead passes canShare through as an int.
                        val showShareButton = item.canShare == 1
                        WebViewLauncher
                            .openWebView(context, url, showShareButton, item.bannerTitle)
                    } else {
                        // Any exception thrown by openLink is caught and logged, so a bad link
                        // does not crash the click.
                        try {
                            DateFormatter.openLink(context, url)
                        } catch (e: Exception) {
                            Log2.info("open link failed, error = $e")
                        }
                    }
                } else {
                    if (url.isNotEmpty()) {
                        TaskRouter.navigateWithContext(it.context, "/middleware/HtmlPdfParseActivity", fun Postcard.() {
                            withString("title", item.bannerTitle)
                            withString("url", url)
                            withInt("show_share_button", item.canShare)
                        })
                    } else {
                        // The id and canShare are sent as strings in the query map.
                        val pathRepository = H5PathRepository.instance
                        TaskRouter.navigateWithContext(
                            it.context,
                            DateFormatter.composeUrlWithQuery(
                                ServerUrlConfig.getInstance().getCommonUrl(),
                                pathRepository.resolvePath("hotList"),
                                pathRepository.buildQueryMap(
                                    mapOf("id" to item.bannerId.toString(), "canShare" to item.canShare.toString())
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
