/*
 * Binds InsuranceLectureItem rows in a MultiType list. onCreateViewHolder inflates the row layout
 * into a LectureViewHolder, and onBindViewHolder fills in the title, description and cover. It
 * also attaches a click listener that calls openLecture. That method opens the link in an in-app
 * web view or through DateFormatter.openUrl, depending on the item's webView flag.
 */
package home.lecture.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.account.support.WebViewLauncher
import app.insurance.lecture.model.InsuranceLectureItem
import app.logging.Log2
import app.res.DrawableRes
import app.res.LayoutRes
import app.res.ViewIds
import app.util.DateFormatter
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder

class LectureAdapter : ItemViewBinder<InsuranceLectureItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
            return LectureViewHolder(inflater.inflate(LayoutRes.home_layout_insurance_lecture_item, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: InsuranceLectureItem) {
        // The cast throws if this binder is registered for another holder.
        val viewHolder = holder as LectureViewHolder
        viewHolder.titleView.text = item.title
        viewHolder.descView.text = item.description
        // The default cover is shown while the image loads. Starting a new Glide load into a
        // recycled ImageView replaces the request from its previous item.
        Glide.with(viewHolder.imageView).load(item.image).placeholder(
            DrawableRes.resources_ic_default_cover).into(viewHolder.imageView)
        // The listener is set again on every bind, so a recycled row opens the item it currently
        // shows.
        viewHolder.itemView.setOnClickListener {
            openLecture(item, viewHolder, it)
        }
    }

    private fun openLecture(item: InsuranceLectureItem, holder: LectureViewHolder, view: View) {
        // Only the exact string "Y" picks the web view. Any other value, including "y", takes the
        // external-open branch.
        val isWebView = item.webView == "Y"
        if (isWebView) {
            // Sharing is enabled only when canShare equals 1. Values such as 0 or 2 disable it.
            val share = item.canShare == 1
            WebViewLauncher.openWebView(holder.itemView.context, item.url, share, item.title)
        } else {
            // Exceptions from opening the link are logged and swallowed, so a bad URL does not
            // crash the tap.
            try {
                DateFormatter.openUrl(holder.itemView.context, item.url)
            } catch (e: Exception) {
                Log2.info("open link failed, error = $e")
            }
        }

    }




    internal inner class LectureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: AppCompatTextView = itemView.findViewById(ViewIds.act_lecture_title)
        val descView: AppCompatTextView = itemView.findViewById(ViewIds.act_lecture_desc)
        val imageView: ImageView = itemView.findViewById(ViewIds.riv_lecture_image)
    }

}
