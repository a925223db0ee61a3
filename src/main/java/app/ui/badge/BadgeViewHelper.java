/*
 * Computes the size, colors and bounding rectangle of a numeric badge drawn over an anchor view.
 * The constructor reads the badge styleable attributes, creates the background and text paints,
 * sizes the badge through updateSize and asks the anchor to redraw. setPosition then builds
 * badgeRect from the current size. After count changes, updateSize has to run again before
 * setPosition, since the rectangle uses badgeSize and badgeHeight.
 */
package app.ui.badge;

import androidx.core.content.ContextCompat;
import cn.belnorex.ui.core.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppUtils;


/**
 * 徽标工具
 */
public class BadgeViewHelper {
    public Context context;
    public View anchorView;
    public Paint backgroundPaint;
    public Paint textPaint;

    /**
     * Base unit in dp for every badge dimension; updateSize and getDefaultSize use multiples of it
     * plus small constants.
     */
    public int dpSize = 8;

    public int anchorX;
    public int anchorY;

    public int count;   // 徽标数字
    public int badgeSize; // 徽标整体大小
    public int badgeHeight;// 徽标高度
    public int paddingTop;
    public int paddingRight;

    public int maxCount; // 最大数字
    public int badgeType; // 徽标类型

    /**
     * Set to half the badge width for badge types 0 and 2; other types keep its previous value,
     * initially 0.
     */
    public int offset = 0;  // 偏移量

    public int badgeColor; // 徽标颜色
    public int textColor = Color.WHITE; // 字体颜色

    /**
     * Built only in setPosition, so it is null until the first call.
     */
    public RectF badgeRect;// 徽标外接矩形

    public boolean showWhenEmpty = false; //当数字为0时是否显示

    /**
     * 构造函数
     *
     * @param anchorView 标记view
     * @param context    {@link Context}
     * @param attrs      {@link AttributeSet}
     * @param badgeType  徽标类型
     */
    public BadgeViewHelper(View anchorView, Context context, AttributeSet attrs, int badgeType) {
        this.anchorView = anchorView;
        this.context = context;
        this.badgeType = badgeType;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeViewUtil);
        paddingTop = typedArray.getDimensionPixelOffset(R.styleable.BadgeViewUtil_uiCoreBadgePaddingTop, 0);
        paddingRight = typedArray.getDimensionPixelOffset(R.styleable.BadgeViewUtil_uiCoreBadgePaddingRight, 0);
        count = typedArray.getInteger(R.styleable.BadgeViewUtil_uiCoreBadgeCount, 0);
        showWhenEmpty = typedArray.getBoolean(R.styleable.BadgeViewUtil_uiCoreBadgeNoneShow, false);
        badgeColor = typedArray.getColor(R.styleable.BadgeViewUtil_uiCoreBadgeColor, ContextCompat.getColor(context, R.color.ui_core_badge_red));
        maxCount = typedArray.getInteger(R.styleable.BadgeViewUtil_uiCoreBadgeMaxCount, 99);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(badgeColor);
        if (this.badgeType == 1) {
            backgroundPaint.setStyle(Paint.Style.FILL);
        }

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        // Must come after textPaint is created, because updateSize sets the text size on it.
        updateSize();

        anchorView.invalidate();

        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }

    /**
     * 设置定点
     *
     * @param anchorViewLeft anchorView 的 left 坐标
     * @param anchorViewTop  anchorView 的 top 坐标
     */
    public void setPosition(int anchorViewLeft, int anchorViewTop) {
        anchorX = anchorViewLeft;
        anchorY = anchorViewTop;

        // The right edge sits paddingRight left of anchorX and the badge extends badgeSize further
        // left; vertically it spans paddingTop to paddingTop plus badgeHeight. E.g. anchorX 200,
        // paddingRight 10 and badgeSize 40 give left 150 and right 190.
        badgeRect = new RectF(anchorX - badgeSize - paddingRight, paddingTop, anchorX - paddingRight, paddingTop + badgeHeight);

    }

    /**
     * 计算徽标尺寸
     */
    public void updateSize() {
        // Counts of 10 or more get a wider pill: width dpToPx(16) at 240 dpi or less, else
        // dpToPx(25), with the default height. Counts 1 to 9 get a square of the default size, and
        // zero or below a small dot of dpToPx(8) or dpToPx(9).
        if (count >= 10) {
            if (context.getResources().getDisplayMetrics().densityDpi <= 240) {
                badgeSize = AppUtils.dpToPx(dpSize * 2);
            } else {
                badgeSize = AppUtils.dpToPx(dpSize * 2 + 9);
            }
            badgeHeight = getDefaultSize();
        } else if (count > 0) {
            badgeSize = getDefaultSize();
            badgeHeight = getDefaultSize();
        } else {
            int defaultSize;
            if (context.getResources().getDisplayMetrics().densityDpi <= 240) {
                defaultSize = AppUtils.dpToPx(dpSize);
            } else {
                defaultSize = AppUtils.dpToPx(dpSize + 1);
            }
            badgeSize = defaultSize;
            badgeHeight = defaultSize;
        }

        if (badgeType == 0 || badgeType == 2) {
            offset = badgeSize / 2;
        }

        // 徽章文字自适应
        textPaint.setTextSize(badgeHeight * 0.8f);
    }

    /**
     * 默认尺寸大小
     */
    public int getDefaultSize() {
        // Screens at 240 dpi or less use dpSize converted plus 2 px, denser ones double dpSize;
        // with dpSize 8 that is dpToPx(8)+2 versus dpToPx(16).
        if (context.getResources().getDisplayMetrics().densityDpi <= 240) {
            return AppUtils.dpToPx(dpSize) + 2;
        } else {
            return AppUtils.dpToPx(dpSize * 2);
        }
    }

}
