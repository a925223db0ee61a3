package cn.belnorex.ui.core.badgeView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import cn.belnorex.ui.core.R;

import app.util.AppUtils;

/**
 * Radio button that places the dot on its top compound drawable, not on the whole view.
 */
public class BadgeRadioButton extends AppCompatRadioButton {
    // 是否显示红点
    public boolean showRedCircle = false;
    //红点的位置（左上、右上、左下、右下）
    public int circlePosition = 1;
    // 画笔
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 红点半径
    public int circleRadius = AppUtils.dpToPx(4);
    // 红点离图标边缘左右偏移的距离
    public int circleMarginH = circleMarginV = AppUtils.dpToPx(0);
    // 红点离图标边缘上下偏移的距离
    public int circleMarginV;

    public BadgeRadioButton(Context context) {
        this(context, null);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        // Defaulting to radioButtonStyle keeps the themed radio button look when the view is
        // inflated with only attrs.
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BadgeRadioButton);
        showRedCircle = a.getBoolean(R.styleable.BadgeRadioButton_uiCoreShowRedCircle, showRedCircle);
        circlePosition = a.getInt(R.styleable.BadgeRadioButton_uiCoreCirclePosition, circlePosition);
        circleRadius = a.getDimensionPixelOffset(R.styleable.BadgeRadioButton_uiCoreCircleRadius, circleRadius);
        circleMarginH = a.getDimensionPixelOffset(R.styleable.BadgeRadioButton_uiCoreCircleMarginH, circleMarginH);
        circleMarginV = a.getDimensionPixelOffset(R.styleable.BadgeRadioButton_uiCoreCircleMarginV, circleMarginV);
        int circleColor = a.getColor(R.styleable.BadgeRadioButton_uiCoreCircleColor, ContextCompat.getColor(context, R.color.ui_core_badge_red));
        a.recycle();
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(1);
    }

    /**
     * 设置是否显示红点
     */
    public void setShowRedCircle(boolean showRedCircle) {
        if(this.showRedCircle != showRedCircle){
            this.showRedCircle = showRedCircle;
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Unlike BadgeImageView, nothing is painted in edit mode unless the flag is set.
        if(showRedCircle ){
            // Index 1 is the top drawable (the order is left, top, right, bottom). Without a top
            // drawable nothing is drawn, even when showRedCircle is true.
            Drawable drawable = getCompoundDrawables()[1];
            if (drawable != null) {
                Rect bounds = drawable.getBounds();
                int compoundPaddingLeft = getCompoundPaddingLeft();
                int compoundPaddingRight = getCompoundPaddingRight();
                int childWidth = getWidth() - compoundPaddingRight - compoundPaddingLeft;
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                // Centres the drawable between the compound paddings, and adds scroll because the
                // canvas is in scrolled coordinates. For example, width 120, paddings 10 and 10,
                // drawable width 40: childWidth 100, drawableLeft = 10 + 30 = 40.
                int drawableLeft = compoundPaddingLeft + scrollX + (childWidth - drawable.getBounds().width()) / 2;
                int drawableTop = getPaddingTop() + scrollY;
                if(0 == circlePosition){
                    // The bounds offsets are added because the drawable's bounds need not start at
                    // 0,0.
                    canvas.drawCircle(drawableLeft + bounds.left + circleRadius + circleMarginH, drawableTop + bounds.top + circleRadius + circleMarginV, circleRadius, circlePaint);
                }else if(1 == circlePosition){
                    canvas.drawCircle(drawableLeft + bounds.right - circleRadius - circleMarginH, drawableTop +  bounds.top + circleRadius + circleMarginV, circleRadius, circlePaint);
                }else if(2 == circlePosition){
                    canvas.drawCircle(drawableLeft +  bounds.left + circleRadius + circleMarginH, drawableTop + bounds.bottom - circleRadius - circleMarginV, circleRadius, circlePaint);
                }else{
                    canvas.drawCircle( drawableLeft + bounds.right - circleRadius - circleMarginH, drawableTop + bounds.bottom - circleRadius - circleMarginV, circleRadius, circlePaint);
                }
            }
        }
    }
}
