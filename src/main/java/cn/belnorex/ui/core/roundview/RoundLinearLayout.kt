package cn.belnorex.ui.core.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import i.a.f.a.round.RoundViewDelegate

/**
 * A LinearLayout whose background (fill, stroke, corners, pressed colours, ripple) is drawn by its
 * [RoundViewDelegate] from the uiCoreRv* attributes.
 */
open class RoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val delegate: RoundViewDelegate = RoundViewDelegate(this, context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (delegate.isWidthHeightEqual && width > 0 && height > 0) {
            val side = MeasureSpec.makeMeasureSpec(maxOf(width, height), MeasureSpec.EXACTLY)
            super.onMeasure(side, side)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.isRadiusHalfHeight && delegate.cornerRadius != height / 2) {
            delegate.cornerRadius = height / 2
            delegate.updateBackground()
        }
    }
}
