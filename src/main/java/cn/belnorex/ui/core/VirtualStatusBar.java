/*
 * A View that draws nothing and whose preferred height is the status bar height reported by
 * AppUtils, so it reserves that space in a layout. Its preferred width falls back to the suggested
 * minimum, and an exact spec from the parent overrides either size.
 */
package cn.belnorex.ui.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppUtils;

public class VirtualStatusBar extends View {
    public VirtualStatusBar( Context context ) {
        super(context);
    }

    public VirtualStatusBar( Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    public VirtualStatusBar( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi( Build.VERSION_CODES.LOLLIPOP )
    public VirtualStatusBar( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Same rule as in FineLine. For example, a status bar height of 72 under AT_MOST 40 resolves
     * to 40, and under UNSPECIFIED it stays 72.
     */
    public final int resolveMeasureSize( int defaultSize, int measureSpec ) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = defaultSize;

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        int minimumWidth = getSuggestedMinimumWidth( );
        // Looked up on every measure pass, so the height follows whatever AppUtils reports for
        // this context at that time.
        int minimumHeight = AppUtils.statusBarHeight(getContext());
        int resolvedWidth = resolveMeasureSize(minimumWidth, widthMeasureSpec);
        int resolveHeight = resolveMeasureSize(minimumHeight, heightMeasureSpec);
        setMeasuredDimension(resolvedWidth, resolveHeight);
    }
}
