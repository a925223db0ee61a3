/*
 * Builds short toasts whose view is a RoundTextView inflated from a layout, with a background
 * color picked per kind: secondary, neutral or error. Every factory ends in make, which creates
 * the Toast and sets its view, top gravity and duration. The JVM-static names either return the
 * AppToast for the caller to show or show it at once. show records the toast in the companion's
 * weak instance before displaying it, which gives access to the last shown toast without keeping
 * it alive.
 */
package app.divider

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.ColorRes
import cn.belnorex.ui.core.R.color as ColorIds
import cn.belnorex.ui.core.R.layout as LayoutIds
import cn.belnorex.ui.core.R.dimen as DimenIds
import cn.belnorex.ui.core.roundview.RoundTextView
import app.util.AppUtils
import java.lang.ref.WeakReference

/**
 * The constructor is private, so instances come only from make, which configures the wrapped Toast
 * before returning it.
 */
@Suppress("unused")
class AppToast private constructor(context: Context) {
    private val toast: Toast

    init {
        toast = Toast(context)
    }

    fun show() {
        // Overwrites the reference on each call, so it points at the most recently shown toast,
        // and its get() returns null once that toast has been collected.
        instance = WeakReference(this)
        toast.show()
    }

    companion object {
        var instance: WeakReference<AppToast>? = null

        fun makeSecondary(
            context: Context, text: CharSequence,
        ): AppToast {
            return make(context, text, ColorIds.resources_color_secondary)
        }

        fun makeNeutral(
            context: Context, text: CharSequence,
        ): AppToast {
            return make(context, text, ColorIds.resources_color_b3_00)
        }

        fun makeError(
            context: Context,
            text: CharSequence,
        ): AppToast {
            return make(context, text, ColorIds.resources_color_status_error)
        }

        // The names the callers also use, each joined to the factories above: a plain message
        // is neutral, a failure an error toast.

        @JvmStatic
        fun makeText(context: Context, text: CharSequence): AppToast = makeNeutral(context, text)

        @JvmStatic
        fun create(context: Context, text: CharSequence): AppToast = makeNeutral(context, text)

        /**
         * success has no color of its own and gives the same neutral background as makeText.
         */
        @JvmStatic
        fun success(context: Context, text: CharSequence): AppToast = makeNeutral(context, text)

        @JvmStatic
        fun error(context: Context, text: CharSequence): AppToast = makeError(context, text)

        @JvmStatic
        fun show(context: Context, text: CharSequence) = makeNeutral(context, text).show()

        @JvmStatic
        fun showToast(context: Context, text: CharSequence) = makeNeutral(context, text).show()

        @JvmStatic
        fun showShort(context: Context, text: CharSequence) = makeNeutral(context, text).show()

        @JvmStatic
        fun showErrorToast(context: Context, text: CharSequence) = makeError(context, text).show()

        /** A neutral toast in the middle of the screen. */
        @JvmStatic
        fun showCenter(text: CharSequence, context: Context) = makeNeutral(context, text).apply {
            // Runs after make, so it replaces the top anchoring and offset set there.
            toast.setGravity(Gravity.CENTER, 0, 0)
        }.show()

        fun make(
            context: Context,
            text: CharSequence,
            @ColorRes bgColor: Int,
        ): AppToast {
            val appToast = AppToast(context)
            val inflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            // The cast requires the layout's root to be a RoundTextView; inflating with a null
            // parent means no parent layout params are applied to it.
            val view = inflater.inflate(LayoutIds.resources_layout_app_toast, null) as RoundTextView
            view.delegate.backgroundColor = ContextCompat.getColor(context, bgColor)
            view.delegate.updateBackground()
            view.text = text
            appToast.toast.view = view

            // Anchored to the top, offset by the toolbar height plus AppUtils.dpToPx(10f).
            appToast.toast.setGravity(
                Gravity.TOP, 0, context.resources.getDimension(DimenIds.resources_toolbar_height).toInt() + AppUtils.dpToPx(10f)
            )
            // Every toast is short, and since toast is private, callers cannot change this.
            appToast.toast.duration = Toast.LENGTH_SHORT
            return appToast
        }
    }
}
