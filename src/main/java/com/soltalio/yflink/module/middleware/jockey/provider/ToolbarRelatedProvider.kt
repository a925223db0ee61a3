/*
 * Lets web pages, through @JsAction handlers, drive the host screen's toolbar (title, bottom line,
 * background, left and right menus, popover menus) and its status and navigation bars.
 * setHostContract must run before any handler, because hostContract and toolbar are lateinit and
 * throw if read unset. setNaviMenu fills leftViews and rightViews, which showPopoverMenuOnNavibar
 * later uses as anchors. setStatusBarStyle and setWebLayoutMode record darkMode and layoutMode in
 * styleJson, applyStyleMode turns them into bar and toolbar settings, ON_START re-applies them and
 * ON_DESTROY clears them. Menu clicks go through the companion functions to
 * hostContract.sendEvent.
 */
package com.soltalio.yflink.module.middleware.jockey.provider

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.model.MenuItemModel
import app.divider.IconMenuItem
import app.divider.IconResolver
import app.divider.JockeyMenuPopup
import app.divider.TextMenuItem
import app.divider.ToolbarController
import app.resources.drawable3.DrawableResources
import app.res.ColorRes
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.webbridge.Request
import app.webbridge.JsAction
import app.util.AppUtils
import app.logging.Log2
import lib.common.system.bar.status.InsetsHelper
import app.locale.insets.StatusBarBuilder
import app.ui.menu.BaseMenu
import org.json.JSONException
import org.json.JSONObject

/**
 * 导航栏、状态栏相关
 */
class ToolbarRelatedProvider : HostContractHolder, LifecycleObserver {
    /**
     * Assigned only in setHostContract; every handler reads it, so a call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hostContract: JockeyHost
    /**
     * Cached from hostContract.applicationToolbar at setHostContract time; the popover fallback
     * anchor reads that property again instead of this field.
     */
    lateinit var toolbar: ToolbarController
    /**
     * Holds "darkMode" from setStatusBarStyle and "layoutMode" from setWebLayoutMode, so each call
     * can be combined with the other's last value and replayed by onStart; onDestroy swaps in an
     * empty object, so later reads fall back to 0.
     */
    var styleJson = JSONObject()
    /**
     * Views returned by toolbar.addMenuItem for right-hand items, in insertion order; the popover
     * "index" selects from this list. Rebuilt on every setNaviMenu.
     */
    val rightViews = ArrayList<View>()
    /**
     * Views for left-hand items, including the default back button when it is added; also indexed
     * by the popover "index".
     */
    val leftViews = ArrayList<View>()

    /**
     * Stores the host, caches its toolbar and returns itself so the caller can chain.
     */
    override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
        this.hostContract = hostContract
        this.toolbar = hostContract.applicationToolbar
        return this
    }

    //get toolbar statusBar height
    @JsAction("getStatusBarHeight")
    private fun handleGetStatusBarHeight(request: Request) {
        val result = JSONObject()
        try {
            val heightPx = AppUtils.statusBarHeight(
                hostContract.context
            )
            // Converts pixels to dp with the system display density, rounding half up: 80 px at
            // density 3.0 gives 26.67 + 0.5, truncated to 27. The system density is used, not the
            // host context's.
            val heightDp = (heightPx / Resources.getSystem().displayMetrics.density + 0.5).toInt()
            result.put("height", heightDp)
        } catch (e: JSONException) {
            // Only JSONException is caught; the callback then receives an empty object.
            Log2.info("get status bar height failed, e = $e")
        }
        Log2.verbose("get statusBar height for Jockey response = $result")
        // With no callback on the request the result is simply dropped.
        request.callback?.onResult(result)
    }

    //handle toolbar back click
    @JsAction("naviMenuBackClick")
    private fun handleNaviMenuBackClick(request: Request?) {
        Log2.verbose("naviMenuBackClick for Jockey")
        // Also reached from onBackClick with a null request, which is why the parameter is
        // nullable.
        hostContract.onBackPressed()
    }

    //set toolbar menu with event
    //payload: { menus: [ {position:"left/right", title:"text", iconId:"iconId", color:"#ff52b6", event: "eventName"} ]}
    @JsAction("setNaviMenu")
    private fun handleSetNaviMenu(request: Request) {
        val params = request.payload
        val menus = params.optJSONArray("menus")
        Log2.verbose("setNaviMenu for Jockey, menus are $menus")
        // Previous menus and both view lists are cleared first, so a missing or empty "menus"
        // array leaves the toolbar with no marked items and no default back button, since the
        // whole block below is skipped.
        toolbar.toolbar.removeMarkedItems()
        leftViews.clear()
        rightViews.clear()
        // Cleared by any entry whose position is "left", even one skipped below as invalid, so
        // such an entry suppresses the back button while adding nothing.
        var defaultBack = true
        if (menus != null && menus.length() != 0) {
            val leftMenus = ArrayList<BaseMenu<*>>()
            val rightMenus = ArrayList<BaseMenu<*>>()
            for (i in 0 until menus.length()) {
                val menu = menus.optJSONObject(i)
                val position = menu.optString("position")
                val event = menu.optString("event")
                val title = menu.optString("title")
                val colorStr = menu.optString("color")
                // A result of 0 means the iconId resolved to no icon.
                val iconRes = IconResolver.getIconResId(menu.optString("iconId"))
                if ("left" == position) {
                    defaultBack = false
                }
                // Because && binds tighter than ||, an entry is skipped when its position is
                // neither left nor right, when its event is empty, or when it has both an empty
                // title and no icon; e.g. {position:"right", event:"share", title:""} with an
                // unknown iconId is dropped.
                if ("left" != position && "right" != position || TextUtils.isEmpty(event) || TextUtils.isEmpty(
                        title
                    ) && iconRes == 0
                ) {
                    continue
                }
                // Entries reaching here are only "left" or "right", so anything not left is right.
                val isRightMenu = "left" != position
                var color: Int? = null
                try {
                    // Color.parseColor throws on an empty or malformed string; the color then
                    // falls back to resources_color_052f6d.
                    color = Color.parseColor(colorStr)
                } catch (e: Exception) {
                }
                if (color == null) {
                    color =
                        ContextCompat.getColor(hostContract.context, ColorRes.resources_color_052f6d)
                }
                val item: BaseMenu<*>
                // An icon takes priority over a title when both are given, and icon items receive
                // no color. The last constructor argument is 1 for right items and 0 for left
                // ones.
                if (iconRes != 0) {
                    val iconMenu =
                        IconMenuItem(hostContract.context, 1, if (isRightMenu) 1 else 0)
                    iconMenu.iconResId = iconRes
                    // Icon items route to onNaviEventClick, text items to onEventClick; both send
                    // the same event name to the host.
                    iconMenu.clickListener = View.OnClickListener { v -> onNaviEventClick(event, this@ToolbarRelatedProvider, v) }
                    item = iconMenu
                } else {
                    val textMenu =
                        TextMenuItem(hostContract.context, 1, if (isRightMenu) 1 else 0)
                    textMenu.text = title
                    textMenu.textColor = color
                    textMenu.clickListener = View.OnClickListener { v -> onEventClick(event, this@ToolbarRelatedProvider, v) }
                    item = textMenu
                }
                if (!isRightMenu) {
                    leftMenus.add(item)
                } else {
                    // Right items are inserted at the front, reversing payload order: right
                    // entries [A, B] become rightMenus [B, A], so popover index 0 anchors on B.
                    rightMenus.add(0, item)
                }
            }
            // The back button is added only when no entry had position "left" and no left item was
            // built.
            if (leftMenus.size == 0 && defaultBack) {
                val icon = IconMenuItem(hostContract.context, 1, 0)
                icon.iconResId =
                    DrawableResources.resources_selector_navi_back

                icon.clickListener = View.OnClickListener { v -> onBackClick(this@ToolbarRelatedProvider, v) }
                leftMenus.add(icon)
            }
            // Left items are added before right ones, and each returned view is kept so popovers
            // can anchor on it.
            for (m in leftMenus) {
                val view = toolbar.addMenuItem(m)
                leftViews.add(view)
            }
            for (m in rightMenus) {
                val view = toolbar.addMenuItem(m)
                rightViews.add(view)
            }
        }
    }

    //set toolbar title
    //payload: { title: $title}
    @JsAction("setNaviTitle")
    private fun handleSetNaviTitle(request: Request) {
        val params = request.payload
        // An empty or missing title leaves the current toolbar title unchanged.
        val title = params.optString("title", "")
        Log2.verbose("setNaviTitle for Jockey, title is $title")
        if (title.isNotEmpty()) {
            toolbar.setTitle(title)
        }
    }

    //set toolbar bottom line visibility
    //payload: { show: 0 or none-zero }
    @JsAction("showNaviBottomLine")
    private fun handleShowNaviBottomLine(request: Request) {
        val params = request.payload
        val mode = params.optInt("show", 0)
        Log2.verbose("showNaviBottomLine for Jockey, show is $mode")
        // Hiding calls the inner toolbar's setBottomLineVisible while showing goes through the
        // controller's showBottomLine; any non-zero value shows the line.
        if (mode == 0) {
            toolbar.toolbar.setBottomLineVisible(false)
        } else {
            toolbar.showBottomLine()
        }
    }

    //set toolbar background color and alpha
    //payload: { color: $hexString, alpha: fVal }
    @JsAction("setNaviColor")
    private fun handleSetNaviColor(request: Request) {
        var colorStr = request.payload.optString("color", "")
        Log2.verbose("setNaviColor for Jockey, color is $colorStr")
        // A malformed color is ignored silently and the background keeps its color.
        if (colorStr.isNotEmpty()) {
            try {
                val color = Color.parseColor(colorStr)
                toolbar.toolbar.setBackgroundColor(color)
            } catch (e: Exception) {
            }
        }
        // Alpha is applied on every call, even when only a color is sent: a missing alpha gives 0
        // and a fully transparent background. alpha 0.5 gives 127.5 + 0.5 = 128; alpha 1 gives
        // 255.
        val alpha = request.payload.optDouble("alpha", 0.0)
        toolbar.toolbar.getBackground().alpha = (255 * alpha + 0.5f).toInt()
    }

    //set toolbar title with multi line and color
    //payload: { title: $title, titleColor: $hexColorValue, subTitle, subTitleColor }
    @JsAction("setMultiTitle")
    private fun handleSetMultiTitle(request: Request) {
        val params = request.payload
        Log2.verbose("setMultiTitle for Jockey, params are $params")
        val title1 = params.optString("title")
        val titleColor1Str = params.optString("titleColor")
        val title2 = params.optString("subTitle")
        val titleColor2Str = params.optString("subTitleColor")
        // Subtitle mode is switched on and both lines are overwritten unconditionally; a missing
        // title or subTitle shows as empty text.
        toolbar.setSubTitleMode(true)
        toolbar.titleLayout.tvSubUpTitle.text = title1

        var titleColor1: Int? = null
        try {
            titleColor1 = Color.parseColor(titleColor1Str)
        } catch (e: Exception) {
        }

        // A missing or malformed titleColor falls back to resources_color_33; the subtitle below
        // falls back to resources_color_66.
        toolbar.titleLayout.tvSubUpTitle.setTextColor(
            if (titleColor1 == null) ContextCompat.getColor(
                hostContract.context,
                ColorRes.resources_color_33
            ) else titleColor1
        )
        toolbar.titleLayout.tvSubDownTitle.text = title2
        var titleColor2: Int? = null
        try {
            titleColor2 = Color.parseColor(titleColor2Str)
        } catch (e: Exception) {
        }

        toolbar.titleLayout.tvSubDownTitle.setTextColor(
            if (titleColor2 == null) ContextCompat.getColor(
                hostContract.context,
                ColorRes.resources_color_66
            ) else titleColor2
        )
    }

    //set toolbar popover menu event
    @JsAction("showPopoverMenuOnNavibar")
    private fun handleShowPopoverMenuOnNavibar(request: Request) {
        val params = request.payload
        val items = params.optJSONArray("items")
        val position = params.optString("position")
        val index = params.optInt("index", 0)
        Log2.verbose("showPopoverMenuOnNavibar for Jockey, items are " + items + ", position = " + position + ", index = " + index)
        // Declared before the items so each item's click lambda can capture the variable; it is
        // assigned further down, and the lambda reads it at click time to dismiss the popup.
        var window: JockeyMenuPopup<MenuItemModel>? = null
        val menuItems =
            ArrayList<MenuItemModel>()
        if (items != null) {
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i)
                val title = item.optString("title")
                val color = item.optString("color")
                val icon = item.optString("iconId")
                val event = item.optString("event")
                var parsedColor: Int? = null
                try {
                    parsedColor = Color.parseColor(color)
                } catch (e: Exception) {
                }
                // An item with no color or a malformed one uses resources_color_33; an item with
                // no "event" sends an empty event name.
                val itemModel = MenuItemModel(
                    title, IconResolver.getIconResId(icon), if (parsedColor == null) ContextCompat.getColor(
                        hostContract.context,
                        ColorRes.resources_color_33
                    ) else parsedColor
                ) {
                    Log2.verbose("Jockey send for showPopoverMenuOnNavibar, event = $event")
                    hostContract.sendEvent(event, null)
                    window?.dismiss()
                }
                menuItems.add(itemModel)
            }
        }
        val isLeft = "left" == position
        val isRight = "right" == position
        val anchorView: View
        // The anchor is the indexed left or right view when the index is in range; otherwise, e.g.
        // "right" with index 2 and two right views, the popup anchors on the whole toolbar.
        if (isLeft && index < leftViews.size) {
            anchorView = leftViews[index]
        } else if (isRight && index < rightViews.size) {
            anchorView = rightViews[index]
        } else {
            anchorView = hostContract.applicationToolbar.toolbar
        }
        // isLeft is passed on, so any position other than "left", including "right" or missing, is
        // given to the popup as false.
        window = JockeyMenuPopup(
            hostContract.context,
            anchorView,
            menuItems,
            isLeft
        )
        // Offsets are 0,0 with NO_GRAVITY; placement relative to the anchor is left to
        // JockeyMenuPopup.
        window.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
    }

    //set statusBar is dark mode
    //payload: {mode: $mode}
    @JsAction("setStatusBarStyle")
    private fun handleSetStatusBarStyle(request: Request) {
        val params = request.payload
        val mode = params.optInt("mode", 0)
        Log2.verbose("set statusBar style for Jockey mode = $mode")
        try {
            // Saved so a later setWebLayoutMode and each onStart reuse this mode.
            styleJson.put("darkMode", mode)
        } catch (e: JSONException) {
            Log2.verbose("save status bar mode failed error = $e")
        }
        val owner = hostContract
        val builder = StatusBarBuilder.builder(owner.hostBase)
        // Only mode 1 turns the light flags off; 0, 2 or any other value keeps them on for both
        // status and navigation bars.
        builder.setLightStatus(mode != 1)
        builder.setMode(1)
        builder.setLightNavigation(mode != 1)
        // The built config is only read for its values here; they are applied by hand through
        // InsetsHelper instead of through the config itself.
        val config = builder.build()
        val activity = config.activity
        val lightStatus = config.lightStatus
        val lightDrawable = config.lightDrawable
        val barMode = config.mode
        val lightNavigation = config.lightNavigation
        val darkDrawable = config.darkDrawable
        // apply the status bar first, then the navigation bar and layout flags on top of its result
        val window = activity.window
        val decorView = window.decorView as ViewGroup
        val systemUiVisibility = decorView.systemUiVisibility
        // Starts from the decor view's current systemUiVisibility; the flags it returns feed
        // setupNavigationBar, and only that final result is written back.
        val statusBarFlags = InsetsHelper.setupStatusBar(
            activity,
            window,
            decorView,
            lightStatus,
            lightDrawable,
            systemUiVisibility
        )
        // fitsSystemWindows of the content's first child is passed to the navigation bar setup;
        // with no child it counts as false.
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        val childAt = content.getChildAt(0)
        decorView.systemUiVisibility = InsetsHelper.setupNavigationBar(
            activity,
            window,
            decorView,
            barMode,
            lightNavigation,
            darkDrawable,
            childAt?.fitsSystemWindows ?: false,
            statusBarFlags
        )
    }

    //set webOsBar mode
    //payload: {mode: $mode}
    @JsAction("setWebLayoutMode")
    private fun handleSetWebLayoutMode(request: Request) {
        val params = request.payload
        val layout = params.optInt("mode", 0)
        var styleMode: Int
        try {
            styleJson.put("layoutMode", layout)
            // darkMode from an earlier setStatusBarStyle is combined with the new layout; it is 0
            // if that was never called or after onDestroy.
            styleMode = styleJson.optInt("darkMode", 0)
        } catch (e: JSONException) {
            Log2.verbose("save web layout mode failed error = $e")
            styleMode = 0
        }
        Log2.verbose("set web layout mode for Jockey, statusMode = $styleMode, mode = $layout")
        applyStyleMode(styleMode, layout)
    }

    /**
     * Layouts 0, 1 and any other value build the same state and call apply(); 0 and the default
     * then show the toolbar, 1 hides it. Layouts 2 and 3 use transparent drawables, call update()
     * and hide the toolbar. styleMode 1 is the only value that turns the light flags off.
     */
    fun applyStyleMode(styleMode: Int, layoutMode: Int) {
        val owner = hostContract
        val builder = StatusBarBuilder.builder(owner.hostBase)
        builder.setLightStatus(styleMode != 1)
        val drawable: Drawable
        when (layoutMode) {
            0 -> {
                drawable = ColorDrawable(
                    ContextCompat.getColor(
                        hostContract.context,
                        ColorRes.resources_color_ff
                    )
                )
                builder.setLightDefaultDrawable(drawable)
                // The call that follows sets the light drawable again unconditionally, so the
                // resources_color_00 drawable ends up as the light drawable while
                // resources_color_ff stays the light default; the dark side below follows the same
                // pattern.
                if (!builder.isLightDrawableSet) builder.setLightDrawable(drawable)
                builder
                    .setLightDrawable(
                        ColorDrawable(
                            ContextCompat.getColor(
                                hostContract.context,
                                ColorRes.resources_color_00
                            )
                        )
                    )
                builder.setLightDrawableSet(true)
                builder.setMode(2)
                builder.setLightNavigation(styleMode != 1)
                builder.setDarkDefaultDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            hostContract.context,
                            ColorRes.resources_color_ff
                        )
                    )
                )
                if (!builder.isDarkDrawableSet)
                    builder.setDarkDrawable(builder.darkDefaultDrawable)
                builder.setDarkDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            hostContract.context,
                            ColorRes.resources_color_00
                        )
                    )
                )
                builder.setDarkDrawableSet(true)
                builder.build().apply()
                toolbar.toolbar.visibility = View.VISIBLE//Ensure that the navigation bar is visible
            }
            1 -> {
                drawable = ColorDrawable(
                    ContextCompat.getColor(
                        hostContract.context,
                        ColorRes.resources_color_ff
                    )
                )
                builder.setLightDefaultDrawable(drawable)
                if (!builder.isLightDrawableSet) builder.setLightDrawable(drawable)
                builder
                    .setLightDrawable(
                        ColorDrawable(
                            ContextCompat.getColor(
                                hostContract.context,
                                ColorRes.resources_color_00
                            )
                        )
                    )
                builder.setLightDrawableSet(true)
                builder.setMode(2)
                builder.setLightNavigation(styleMode != 1)
                builder.setDarkDefaultDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            hostContract.context,
                            ColorRes.resources_color_ff
                        )
                    )
                )
                if (!builder.isDarkDrawableSet)
                    builder.setDarkDrawable(builder.darkDefaultDrawable)
                builder.setDarkDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            hostContract.context,
                            ColorRes.resources_color_00
                        )
                    )
                )
                builder.setDarkDrawableSet(true)
                builder.build().apply()
                toolbar.hide()
            }
            // Both light and dark drawables become transparent with mode 2.
            2 -> {
                builder
                    .setLightDrawable(ColorDrawable(Color.TRANSPARENT))
                builder.setLightDrawableSet(true)
                builder.setMode(2)
                builder.setLightNavigation(styleMode != 1)
                builder.setDarkDrawable(ColorDrawable(Color.TRANSPARENT))
                builder.setDarkDrawableSet(true)
                builder.build().update()
                toolbar.hide()
            }
            // Only the light drawable is made transparent and mode 1 is used; the dark drawable is
            // left as the builder provides it.
            3 -> {
                builder
                    .setLightDrawable(ColorDrawable(Color.TRANSPARENT))
                builder.setLightDrawableSet(true)
                builder.setMode(1)
                builder.setLightNavigation(styleMode != 1)
                builder.build().update()
                toolbar.hide()
            }
            else -> {
                drawable = ColorDrawable(
                    ContextCompat.getColor(
                        hostContract.context,
                        ColorRes.resources_color_ff
                    )
                )
                builder.setLightDefaultDrawable(drawable)
                if (!builder.isLightDrawableSet) builder.setLightDrawable(drawable)
                builder
                    .setLightDrawable(
                        ColorDrawable(
                            ContextCompat.getColor(
                                hostContract.context,
                                ColorRes.resources_color_00
                            )
                        )
                    )
                builder.setLightDrawableSet(true)
                builder.setMode(2)
                builder.setLightNavigation(styleMode != 1)
                builder.setDarkDefaultDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            hostContract.context,
                            ColorRes.resources_color_ff
                        )
                    )
                )
                if (!builder.isDarkDrawableSet)
                    builder.setDarkDrawable(builder.darkDefaultDrawable)
                builder.setDarkDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            hostContract.context,
                            ColorRes.resources_color_00
                        )
                    )
                )
                builder.setDarkDrawableSet(true)
                builder.build().apply()
                toolbar.toolbar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Replays the saved style on every start; with an empty styleJson this becomes
     * applyStyleMode(0, 0), which shows the toolbar.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (styleJson != null) {
            applyStyleMode(
                styleJson.optInt("darkMode", 0),
                styleJson.optInt("layoutMode", 0)
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The next start after this uses darkMode 0 and layoutMode 0.
        styleJson = JSONObject()
    }

    companion object {
        /**
         * Sends the clicked icon menu's event with null data; behaves the same as onEventClick.
         */
        fun onNaviEventClick(
            event: String,
            helper: ToolbarRelatedProvider,
            v: View?
        ) {
            Log2.verbose("Jockey send for $event")
            helper.hostContract.sendEvent(event, null)
        }

        fun onEventClick(event: String, helper: ToolbarRelatedProvider, v: View?) {
            Log2.verbose("Jockey send for $event")
            helper.hostContract.sendEvent(event, null)
        }

        /**
         * Passes a null request, which handleNaviMenuBackClick does not read.
         */
        fun onBackClick(helper: ToolbarRelatedProvider, v: View?) {
            helper.handleNaviMenuBackClick(null)
        }
    }
}
