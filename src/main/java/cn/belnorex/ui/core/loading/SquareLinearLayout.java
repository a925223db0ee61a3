/*
 * Measures as a square whose side is the larger of the width and height the base LinearLayout
 * measured.
 */
package cn.belnorex.ui.core.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout forcing width = height.
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(final Context context) {
        super(context);
    }

    public SquareLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public SquareLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Children keep the sizes super gave them. Example: 120x80 becomes 120x120. The measure
        // specs are not applied again to the enlarged size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxSize = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(maxSize, maxSize);
    }
}
