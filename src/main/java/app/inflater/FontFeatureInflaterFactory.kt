/*
 * Layout inflater factory that creates views through the AppCompat delegate, falling back to two
 * text view classes by name, and adds liga=0 to every resulting TextView's font feature settings
 * to disable ligatures.
 */
package app.inflater

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatTextView
import cn.belnorex.ui.core.roundview.RoundTextView

/**
 * 关闭字体的ligature行为
 */
class FontFeatureInflaterFactory(private val delegate: AppCompatDelegate) : LayoutInflater.Factory2 {
    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // The delegate gets the first try; only when it returns null are these two classes built
        // directly, and any other name returns null so the inflater creates the view itself.
        val view = delegate.createView(parent, name, context, attrs)
            ?: when (name) {
                "cn.belnorex.ui.core.roundview.RoundTextView" -> RoundTextView(
                    context,
                    attrs
                )
                "androidx.appcompat.widget.AppCompatTextView" -> AppCompatTextView(
                    context,
                    attrs
                )
                else -> null
            }

        if (view !is TextView) return view

        val original = view.fontFeatureSettings
        return view.also {
            // Existing features are kept: "smcp" becomes "smcp,liga=0", and a value that already
            // holds liga=0 is left alone, so repeated passes add no duplicate.
            if (original.isNullOrEmpty()) {
                view.fontFeatureSettings = "liga=0"
            } else if (!original.contains("liga=0")) {
                view.fontFeatureSettings = "$original,liga=0"
            }
        }
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return onCreateView(null, name, context, attrs)
    }
}
