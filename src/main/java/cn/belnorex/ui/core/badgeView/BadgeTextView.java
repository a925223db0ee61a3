package cn.belnorex.ui.core.badgeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.badge.BadgeViewHelper;

/**
 * 在目标视图上绘制未读角标
 */

public class BadgeTextView extends AppCompatTextView {
    /**
     * Created in the constructor from attrs. onDraw and onSizeChanged dereference it without a
     * null check.
     */
    public BadgeViewHelper badgeDrawer;
    public int mode;//显示模式
    public int offsetX;//X坐标

    public TextView getTextView() {
        return textView;
    }

    public int offsetY;//Y坐标
    public TextView textView;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, int mode) {
        this(context, null, mode);
        this.mode = mode;
    }

    /**
     * offsetY is always half of offX, for example offX 20 gives offsetY 10. mode reaches the
     * helper only as its defStyleAttr argument, because the field is set after the helper is
     * built.
     */
    public BadgeTextView(Context context, int offX, int mode) {
        this(context, null, mode);
        this.offsetX = offX;
        this.offsetY = offX / 2;
        this.mode = mode;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BadgeViewHelper helper = badgeDrawer;
        // Counts below 10 use a circle, or a triangle in mode 1. Counts of 10 and above use the
        // helper's rounded rect.
        if ((helper.count > 0 || helper.showWhenEmpty)) {
            if (helper.count < 10) {
                if (helper.badgeType == 2) {
                    canvas.drawCircle(helper.badgeSize / 3 + helper.anchorX, helper.anchorY - helper.badgeHeight / 3, (helper.badgeHeight / 2f), helper.backgroundPaint);
                } else if (helper.badgeType == 1) {
                    // 三角形角标
                    Path path = new Path();
                    path.moveTo(helper.anchorX - helper.anchorX / 2, helper.anchorY / 3 + helper.anchorY / 2);
                    path.lineTo(helper.anchorX / 2 - helper.anchorX / 4, helper.anchorY + helper.paddingTop);
                    path.lineTo(helper.anchorX - helper.anchorX / 4, helper.anchorY + helper.paddingTop);
                    path.close();
                    canvas.drawPath(path, helper.backgroundPaint);
                } else {
                    canvas.drawCircle(helper.anchorX - helper.badgeSize / 2 - helper.paddingRight, helper.badgeHeight / 2 + helper.paddingTop, (helper.badgeHeight / 2f), helper.backgroundPaint);
                }
            } else {
                // 两位数及以上用圆角矩形
                float cornerRadius = (int) (helper.badgeSize * 0.6);
                // The corner radius is 0.6 of the badge width, truncated. For example, width 25
                // gives 15.
                canvas.drawRoundRect(helper.badgeRect, cornerRadius, cornerRadius, helper.backgroundPaint);
            }
            // A count of 0 shows the shape without digits. Above maxCount the text is clamped, for
            // example maxCount 99 and count 120 show "99+".
            if (helper.count > 0) {
                String countText = helper.count + "";
                String displayText = helper.count > helper.maxCount ? helper.maxCount + "+" : countText;
                Paint.FontMetricsInt fontMetrics = helper.textPaint.getFontMetricsInt();
                // top is negative, so this centres the text vertically. For example, height 20,
                // top -15, bottom 4: (20 - 4 + 15) / 2 = 15.
                int baseline = (helper.badgeHeight - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(displayText, helper.anchorX - helper.badgeSize / 2 - helper.paddingRight, baseline + helper.paddingTop, helper.textPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mode == 2) {
            // Example: w 100 with offsetX 20 gives x = 60; h 40 with offsetY 10 gives y = 40 - 15
            // - 10 = 15.
            badgeDrawer.setPosition(w - (w - offsetX) / 2, h - (h - offsetY) / 2 - offsetY);
        } else {
            badgeDrawer.setPosition(w, h);
        }
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }


    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr is not passed to super. It reaches only the helper.
     */
    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        badgeDrawer = new BadgeViewHelper(this, context, attrs, defStyleAttr);
    }

    /**
     * 设置TargetView
     */
    public void setTargetView(View tv) {
        // Detaching first means repeated calls never add the badge twice. A null target simply
        // leaves it detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (tv == null) {
            return;
        }
        // An existing FrameLayout parent just gets the badge as its last child, drawn above the
        // target. Any other parent gets the target wrapped in a new FrameLayout at the same index,
        // reusing the target's layout params.
        if (tv.getParent() instanceof FrameLayout) {
            ((FrameLayout) tv.getParent()).addView(this);
        } else if (tv.getParent() instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) tv.getParent();
            //获取targetview在父布局中的位置，用于设置FrameLayout时复原
            final int groupIndex = parentContainer.indexOfChild(tv);
            //移除targetview
            parentContainer.removeView(tv);
            //创建FrameLayout，作为新的父布局
            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLp = tv.getLayoutParams();
            //设置FrameLayout的LayoutParam
            badgeContainer.setLayoutParams(parentLp);
            //TargetView填满FrameLayout
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //把FrameLayout放到TargetView原来的位置
            parentContainer.addView(badgeContainer, groupIndex, parentLp);
            //添加targetview到创建的FrameLayout
            badgeContainer.addView(tv);
            //添加badgeview到创建的FrameLayout
            badgeContainer.addView(this);
        } else if (tv.getParent() == null) {
            // With no parent the badge stays detached.
            Log.e(BadgeTextView.class.getSimpleName(), "ParentView is needed");
        }
    }
}
