/*
 * Binds operation card rows in a multitype list. Each row shows a title, a description and an
 * image loaded with Glide. A click is dispatched on the card's webView field. A null value routes
 * to HtmlPdfParseActivity with title, url and canShare. "Y" opens the in-app web view. "native"
 * hands the URL to Router, but only from an Activity context. Any other value goes to openLink,
 * and failures are logged.
 */
package home.feature.product

import com.bumptech.glide.Glide
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.support.WebViewLauncher
import app.home.model.OperationCardItemModel
import app.logging.Log2
import app.res.LayoutRes
import app.res.ViewIds
import app.route.hooks.TaskRouter
import app.util.DateFormatter
import com.alibaba.android.arouter.facade.Postcard
import com.drakeet.multitype.ItemViewBinder
import router.interceptor.Router

class OperationCardItemBinder: ItemViewBinder<OperationCardItemModel, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val rootView = inflater.inflate(LayoutRes.home_layout_operation_card_item, parent, false)
        return OperationCardHolder(rootView)
    }

    /**
     * The cast throws ClassCastException if this binder is handed any holder other than
     * OperationCardHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: OperationCardItemModel) {
        holder as OperationCardHolder
        holder.titleView.text = item.operationCardTitle
        holder.descriptionView.text = item.operationCardDescription
        // The icon size is read at bind time. It reflects the icon's last laid-out size, which is
        // zero before the first layout.
        Glide.with(holder.itemView.context)
            .load(item.operationCardImage)
            .override(holder.iconView.width, holder.iconView.height)
            .into(holder.iconView)
        // The listener is reset on each bind so a recycled row opens the card it now shows.
        holder.itemView.setOnClickListener {
            handleCardClick(item, holder, it)
        }
    }

    /**
     * The three views are looked up once per holder and reused on every rebind.
     */
    inner class OperationCardHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ViewIds.tv_operation_card_title)
        val descriptionView: TextView = itemView.findViewById(ViewIds.tv_operation_card_description)
        val iconView: ImageView = itemView.findViewById(ViewIds.iv_operation_card_icon)
    }

    companion object {

        private fun handleCardClick(item: OperationCardItemModel, holder: OperationCardHolder, it: View) {
            val webView = item.webView
            if (webView == null) {
                // Unlike the other branches, this route call is given no context.
                TaskRouter.navigateToPath("/middleware/HtmlPdfParseActivity", fun Postcard.() {
                    withString("title", item.operationCardTitle)
                    withString("url", item.operationCardUrl)
                    withInt("show_share_button", item.canShare)
                })
            } else if (webView == "Y") {
                val showShareButton = item.canShare == 1
                WebViewLauncher
                    .openWebView(holder.itemView.context, item.operationCardUrl, showShareButton, item.operationCardTitle)
            } else if (webView == "native") {
                val context = holder.itemView.context
                // If the row's context is not an Activity, the "native" click does nothing.
                if (context is Activity) {
                    Router.route(
                        context,
                        0,
                        item.operationCardUrl,
                        null
                    )
                }
            } else {
                try {
                    DateFormatter.openLink(holder.itemView.context, item.operationCardUrl)
                } catch (e: Exception) {
                    Log2.info("open link failed, error = $e")
                }
            }
        }
    }
}
