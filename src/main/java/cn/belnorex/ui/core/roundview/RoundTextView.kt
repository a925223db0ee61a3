package cn.belnorex.ui.core.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import i.a.f.a.round.RoundViewDelegate

/**
 * A AppCompatTextView whose background (fill, stroke, corners, pressed colours, ripple) is drawn by its
 * [RoundViewDelegate] from the uiCoreRv* attributes.
 */
open class RoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    val delegate: RoundViewDelegate = RoundViewDelegate(this, context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val side = delegate.squareMeasureSpec()
        if (side != 0) super.onMeasure(side, side) else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        delegate.onLayout()
    }
}
