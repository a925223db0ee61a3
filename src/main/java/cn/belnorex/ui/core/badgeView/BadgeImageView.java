package cn.belnorex.ui.core.badgeView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import cn.belnorex.ui.core.R;

import app.util.AppUtils;

/**
 * Image view that paints a filled dot over one corner of its own bounds. The dot is drawn after
 * the image, so it always sits on top.
 */
public class BadgeImageView extends AppCompatImageView {
    // 是否显示红点
    public boolean showRedCircle = false;
    //红点的位置（左上、右上、左下、右下）
    public int circlePosition = 1;
    // 画笔
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 红点半径
    public int circleRadius = AppUtils.dpToPx(4);
    // 红点离边缘左右偏移的距离
    public int circleMarginH = circleMarginV = AppUtils.dpToPx(0);
    // 红点离边缘上下偏移的距离
    public int circleMarginV;

    public BadgeImageView(Context context) {
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BadgeImageView);
        showRedCircle = a.getBoolean(R.styleable.BadgeImageView_uiCoreShowRedCircle, showRedCircle);
        // Position codes follow onDraw: 0 top-left, 1 top-right, 2 bottom-left, and any other
        // value bottom-right.
        circlePosition = a.getInt(R.styleable.BadgeImageView_uiCoreCirclePosition, circlePosition);
        circleRadius = a.getDimensionPixelOffset(R.styleable.BadgeImageView_uiCoreCircleRadius, circleRadius);
        circleMarginH = a.getDimensionPixelOffset(R.styleable.BadgeImageView_uiCoreCircleMarginH, circleMarginH);
        circleMarginV = a.getDimensionPixelOffset(R.styleable.BadgeImageView_uiCoreCircleMarginV, circleMarginV);
        int circleColor = a.getColor(R.styleable.BadgeImageView_uiCoreCircleColor, ContextCompat.getColor(context, R.color.ui_core_badge_red));
        a.recycle();
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(1);
    }

    /**
     * 设置是否显示红点
     */
    public void setShowRedCircle(boolean showRedCircle) {
        // The view is redrawn only when the flag actually changes. postInvalidate also lets
        // callers off the UI thread toggle the dot.
        if(this.showRedCircle != showRedCircle){
            this.showRedCircle = showRedCircle;
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In edit mode the dot is always painted, so the layout preview shows it whatever the flag
        // says.
        if(showRedCircle || isInEditMode()){
            int width = getWidth();
            int height = getHeight();
            if(0 == circlePosition){
                canvas.drawCircle( 0 + circleRadius + circleMarginH, 0 + circleRadius + circleMarginV, circleRadius, circlePaint);
            }else if(1 == circlePosition){
                // The radius and margins move the centre inward. For example, width 100, radius 8
                // and marginH 4 give x = 88, so the dot's right edge sits 4 px inside the view.
                canvas.drawCircle(width - circleRadius - circleMarginH, 0 + circleRadius + circleMarginV, circleRadius, circlePaint);
            }else if(2 == circlePosition){
                canvas.drawCircle( 0 + circleRadius + circleMarginH, height - circleRadius - circleMarginV, circleRadius, circlePaint);
            }else{
                canvas.drawCircle(width - circleRadius - circleMarginH, height - circleRadius - circleMarginV, circleRadius, circlePaint);
            }
        }
    }
}
