/*
 * Shows a bottom sheet grid of share targets and hands the chosen platform and content to the
 * share operator. The constructor inflates the panel, wires the cancel button and builds
 * SharePlatformAdapter, which maps each Platform to a ShareItem with an icon and label. A tap runs
 * onItemClicked, which may swap a WeChat chat PDF link for plain text, calls OperatorHolder's
 * operator, then dismisses unless shouldDismissOnShare is false. onCreate only adjusts the window
 * and sheet background.
 */
package app.share.panel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.drawable3.DrawableResources
import com.soltalio.yflink.module.middleware.R.layout as LayoutRes
import app.resources.drawable3.StringResourceIds
import app.resources.drawable3.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import share.core.ShareCallback
import share.core.content.ShareContent2
import share.core.content.TextContent
import share.core.content.WebpageContent
import share.core.platform.Platform
import share.loader.OperatorHolder

class SharePanelDialog(
  context: Context,
  sharePlatforms: List<Platform>,
  content: ShareContent2?,
  callback: ShareCallback?
) : BottomSheetDialog(context) {
  /**
   * Read at each click, not at construction, so changing it after the dialog is built still takes
   * effect.
   */
  var shouldDismissOnShare = true

  init {
    // Both back press and a tap outside the sheet close the dialog.
    setCancelable(true)
    setCanceledOnTouchOutside(true)

    // Inflated with no parent; setContentView then places the view inside the bottom sheet
    // container.
    val view = LayoutInflater.from(this.context).inflate(
      LayoutRes.middleware_layout_share_panel,
      null
    )
    setContentView(view)
    view.findViewById<View>(ViewIds.tv_cancel).setOnClickListener { dismiss() }

    // 初始化列表
    val recyclerView = view.findViewById<RecyclerView>(ViewIds.rcv_share_items)
    // Four columns: the seven default items fill one full row and three cells of a second.
    recyclerView.layoutManager = GridLayoutManager(this.context, 4)
    recyclerView.adapter = SharePlatformAdapter(sharePlatforms, content, callback)
  }

  /**
   * Runs on first show, after the init block has already set the content view.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // bottomSheetDialog 全屏背景色透明 修改statusbar为透明
    window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

    // 处理 bottomsheet 默认布局白底圆角
    val bottomSheet = window!!.findViewById<View>(ViewIds.design_bottom_sheet)
    // Only the outer container is cleared; any visible background comes from the inflated panel
    // layout.
    bottomSheet.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  /**
   * Declared inner so click handling can read shouldDismissOnShare and dismiss the enclosing
   * dialog.
   */
  inner class SharePlatformAdapter(
    sharePlatforms: List<Platform>,
    private val content: ShareContent2?,
    private val callback: ShareCallback?
  ) : RecyclerView.Adapter<ShareViewHolder>() {

    /**
     * Filled once in init in display order, one entry per platform, repeats included; it never
     * changes afterwards.
     */
    private val items = ArrayList<ShareItem>()

    init {
      // An empty list falls back to a fixed default set, which never includes SAVE_FILES.
      if (sharePlatforms.isEmpty()) {
        val platforms = arrayListOf(
          Platform.WEIXIN_CHAT, Platform.WEIXIN_TIMELINE
          , Platform.FACEBOOK, Platform.WHATSAPP
          , Platform.COPY_LINK, Platform.EXPLORE
        )
        // MORE goes last, after the six defaults, giving seven tiles.
        platforms.add(Platform.MORE)

        // The when is used as a value, so it must cover every Platform constant; a new constant
        // will not compile until a branch is added here and in the copy below.
        platforms.forEach {
          items.add(
            when (it) {
              Platform.WEIXIN_CHAT -> ShareItem(
                DrawableResources.resources_ic_weixin_wechat,
                StringResourceIds.resources_text_weixin_wechat, it
              )
              Platform.WEIXIN_TIMELINE -> ShareItem(
                DrawableResources.resources_ic_weixin_timeline,
                StringResourceIds.resources_text_weixin_timeline, it
              )
              Platform.FACEBOOK -> ShareItem(
                DrawableResources.resources_ic_facebook,
                StringResourceIds.resources_text_facebook, it
              )
              Platform.WHATSAPP -> ShareItem(
                DrawableResources.resources_ic_whatsapp,
                StringResourceIds.resources_text_whatsapp, it
              )
              Platform.COPY_LINK -> ShareItem(
                DrawableResources.resources_ic_copy,
                StringResourceIds.resources_text_copy, it
              )
              Platform.EXPLORE -> ShareItem(
                DrawableResources.resources_ic_explore,
                StringResourceIds.resources_text_explore, it
              )
              Platform.SAVE_FILES -> ShareItem(
                DrawableResources.resources_ic_download_46,
                StringResourceIds.resources_text_download, it
              )
              Platform.MORE -> ShareItem(
                DrawableResources.resources_ic_more,
                StringResourceIds.resources_text_more, it
              )
            }
          )
        }
      } else {
        // Caller order is kept and duplicates produce duplicate tiles.
        sharePlatforms.forEach {
          items.add(
            when (it) {
              Platform.WEIXIN_CHAT -> ShareItem(
                DrawableResources.resources_ic_weixin_wechat,
                StringResourceIds.resources_text_weixin_wechat, it
              )
              Platform.WEIXIN_TIMELINE -> ShareItem(
                DrawableResources.resources_ic_weixin_timeline,
                StringResourceIds.resources_text_weixin_timeline, it
              )
              Platform.FACEBOOK -> ShareItem(
                DrawableResources.resources_ic_facebook,
                StringResourceIds.resources_text_facebook, it
              )
              Platform.WHATSAPP -> ShareItem(
                DrawableResources.resources_ic_whatsapp,
                StringResourceIds.resources_text_whatsapp, it
              )
              Platform.COPY_LINK -> ShareItem(
                DrawableResources.resources_ic_copy,
                StringResourceIds.resources_text_copy, it
              )
              Platform.EXPLORE -> ShareItem(
                DrawableResources.resources_ic_explore,
                StringResourceIds.resources_text_explore, it
              )
              Platform.SAVE_FILES -> ShareItem(
                DrawableResources.resources_ic_download_46,
                StringResourceIds.resources_text_download, it
              )
              Platform.MORE -> ShareItem(
                DrawableResources.resources_ic_more,
                StringResourceIds.resources_text_more, it
              )
            }
          )
        }
      }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): ShareViewHolder {
      // With a null parent, layout_ attributes on the item layout's root are ignored and
      // RecyclerView supplies its own layout params.
      val view = LayoutInflater.from(viewGroup.context).inflate(
        LayoutRes.middleware_layout_share_item,
        null
      )
      return ShareViewHolder(view)
    }

    /**
     * Sets icon, label and a fresh click listener on every bind, so a recycled holder never keeps
     * an earlier item's listener.
     */
    override fun onBindViewHolder(shareViewHolder: ShareViewHolder, pos: Int) {
      val shareItem = items[pos]
      shareViewHolder.icon.setImageResource(shareItem.iconRes)
      shareViewHolder.nameView.setText(shareItem.textRes)
      shareViewHolder.itemView.setOnClickListener {
        onItemClicked(shareItem, it)
      }
    }

    /**
     * Trace: a WebpageContent whose webpageUrl ends in "report.pdf", tapped on WEIXIN_CHAT,
     * becomes a TextContent with that URL as description and the page title as title; the same
     * content on FACEBOOK, or a URL ending ".PDF", is shared unchanged because endsWith here is
     * case sensitive.
     */
    private fun onItemClicked(item: ShareItem, view: View) {
      // 特殊处理: 微信聊天分享 PDF 链接时改为分享文本
      var shareContent: ShareContent2? = content
      if (shareContent is WebpageContent
        && item.sharePlatform == Platform.WEIXIN_CHAT
        && shareContent.webpageUrl.endsWith(".pdf")
      ) {
        shareContent = TextContent().apply {
          // These casts always succeed, since this branch runs only when content is a
          // WebpageContent.
          description = (content as WebpageContent).webpageUrl
          title = (content as WebpageContent).title
        }
      }
      // The share call happens before any dismissal, and content or callback may be null here.
      OperatorHolder.instance.operator.share(item.sharePlatform, shareContent, callback)

      // With the flag false the panel stays open, so another platform can be picked.
      if (shouldDismissOnShare) {
        this@SharePanelDialog.dismiss()
      }
    }

    override fun getItemCount(): Int = items.size
  }

  /**
   * Looks up both views once when the holder is created, so binding only sets values.
   */
  class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(ViewIds.iv_share_icon)
    val nameView: TextView = itemView.findViewById(ViewIds.tv_share_name)
  }

  /**
   * Private to the dialog; the adapter reads its resource ids when binding and its platform on
   * click.
   */
  private class ShareItem(
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int,
    val sharePlatform: Platform
  )

}
