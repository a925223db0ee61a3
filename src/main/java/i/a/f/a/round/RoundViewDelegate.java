/*
 * Builds and installs the background of a wrapped view from fill, stroke and corner settings read
 * from styled attributes, and adds a pressed text color when the view is a TextView.
 * updateBackground chooses between a RippleDrawable over the normal shape and a StateListDrawable
 * with separate unpressed and pressed shapes. It runs once from the constructor and must be called
 * again after any public field changes. The owning view calls onLayout after layout so half-height
 * corners follow its height, and can use squareMeasureSpec when measuring.
 */
package i.a.f.a.round;

import cn.belnorex.ui.core.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;


public class RoundViewDelegate {
    public View view;
    // 背景色
    public int backgroundColor;
    // 按下背景色
    public int backgroundPressColor = Integer.MAX_VALUE;
    // 边框色
    public int strokeColor;
    // 按下边框色
    public int strokePressColor = Integer.MAX_VALUE;
    // 文字按下颜色
    public int textPressColor = Integer.MAX_VALUE;
    /**
     * Both shapes are created once and reconfigured on each updateBackground call rather than
     * replaced.
     */
    public GradientDrawable gd_background = new GradientDrawable();
    public GradientDrawable gd_press_background = new GradientDrawable();
    public int strokeWidth;
    public int cornerRadius;
    public int cornerRadiusTopLeft;
    public int cornerRadiusTopRight;
    public int cornerRadiusBottomLeft;
    public int cornerRadiusBottomRight;
    public boolean isRadiusHalfHeight;
    public boolean isWidthHeightEqual;
    public boolean isRippleEnable;
    /**
     * Scratch array for per-corner radii, stored as x,y pairs in the order top-left, top-right,
     * bottom-right, bottom-left. Both shapes are filled from it.
     */
    public float[] cornerRadii = new float[8];

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;

        // With null attrs the press colors stay unset and every other field keeps its Java default:
        // colors 0, no stroke or radius, and ripple off.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundViewDelegate);
            backgroundColor = ta.getColor(R.styleable.RoundViewDelegate_uiCoreRvBackgroundColor, Color.TRANSPARENT);
            backgroundPressColor = ta.getColor(R.styleable.RoundViewDelegate_uiCoreRvBackgroundPressColor, Integer.MAX_VALUE);
            strokeColor = ta.getColor(R.styleable.RoundViewDelegate_uiCoreRvStrokeColor, Color.TRANSPARENT);
            strokePressColor = ta.getColor(R.styleable.RoundViewDelegate_uiCoreRvStrokePressColor, Integer.MAX_VALUE);
            textPressColor = ta.getColor(R.styleable.RoundViewDelegate_uiCoreRvTextPressColor, Integer.MAX_VALUE);

            strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_uiCoreRvStrokeWidth, 0);
            cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_uiCoreRvCornerRadius, 0);
            cornerRadiusTopLeft = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_uiCoreRvCornerRadiusTL, 0);
            cornerRadiusTopRight = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_uiCoreRvCornerRadiusTR, 0);
            cornerRadiusBottomLeft = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_uiCoreRvCornerRadiusBL, 0);
            cornerRadiusBottomRight = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_uiCoreRvCornerRadiusBR, 0);

            isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundViewDelegate_uiCoreRvIsRadiusHalfHeight, false);
            isWidthHeightEqual = ta.getBoolean(R.styleable.RoundViewDelegate_uiCoreRvIsWidthHeightEqual, false);
            isRippleEnable = ta.getBoolean(R.styleable.RoundViewDelegate_uiCoreRvIsRippleEnable, true);
            ta.recycle();
        }

        updateBackground();
    }

    /**
     * 更新背景
     */
    /** The spec for both sides when the view is kept square and has been laid out; 0: measure as asked. */
    public int squareMeasureSpec() {
        int width = view.getWidth(), height = view.getHeight();
        // For example, square mode on a laid-out 120x90 view returns an EXACTLY spec of 120 for
        // both sides. Before layout the width or height is 0, and the result is 0.
        return isWidthHeightEqual && width > 0 && height > 0
                ? View.MeasureSpec.makeMeasureSpec(Math.max(width, height), View.MeasureSpec.EXACTLY) : 0;
    }

    /** After the view's layout: keeps the corners at half its height when asked. */
    public void onLayout() {
        // Uses integer division, so a height of 45 gives a radius of 22. The background is rebuilt
        // only when the radius changes, so repeated layouts at the same height do no extra work.
        if (isRadiusHalfHeight && cornerRadius != view.getHeight() / 2) {
            cornerRadius = view.getHeight() / 2;
            updateBackground();
        }
    }

    public void updateBackground() {
        StateListDrawable drawable = new StateListDrawable();
        if (isRippleEnable) {
            applyDrawable(gd_background, backgroundColor, strokeColor);
            // The ripple color is the press color while the view is pressed, focused or activated,
            // and the normal background color otherwise.
            ColorStateList pressedColor = getPressedColorSelector(backgroundColor, backgroundPressColor);
            RippleDrawable rippleDrawable = new RippleDrawable(pressedColor, gd_background, null);
            view.setBackground(rippleDrawable);
        } else {
            applyDrawable(gd_background, backgroundColor, strokeColor);
            // The negated attribute matches any state that is not pressed, so this entry never
            // applies while pressed and leaves the pressed entry added below free to match.
            drawable.addState(new int[]{-android.R.attr.state_pressed}, gd_background);
            //对按下的颜色进行处理
            int pressedColor;
            int pressedStrokeColor;
            if (backgroundPressColor == Integer.MAX_VALUE && strokePressColor == Integer.MAX_VALUE) {
                // 背景按下和边框按下都未设置按下色
            } else {
                if (backgroundPressColor == Integer.MAX_VALUE) {
                    // 背景色按下色未设置时，使用非按下时背景色
                    pressedColor = backgroundColor;
                } else {
                    pressedColor = backgroundPressColor;
                }
                if (strokePressColor == Integer.MAX_VALUE) {
                    // 边框色按下色未设置时，使用非按下时边框色
                    pressedStrokeColor = strokeColor;
                } else {
                    pressedStrokeColor = strokePressColor;
                }
                // A separate shape keeps the pressed settings from overwriting the unpressed ones.
                // For example, with only backgroundPressColor set, the pressed shape uses that
                // fill with the normal strokeColor.
                applyDrawable(gd_press_background, pressedColor, pressedStrokeColor);
                drawable.addState(new int[]{android.R.attr.state_pressed}, gd_press_background);
            }
            view.setBackground(drawable);
        }

        if (view instanceof TextView) {
            if (textPressColor != Integer.MAX_VALUE) {
                //需要设置字体颜色按下状态
                int[][] states = new int[][]{{-android.R.attr.state_pressed}, {android.R.attr.state_pressed}};

                // The unpressed text color is the view's default text color at the time of this
                // call.
                int[] colors = new int[]{((TextView) view).getTextColors().getDefaultColor(), textPressColor};

                ColorStateList textColor = new ColorStateList(states, colors);
                ((TextView) view).setTextColor(textColor);
            }
        }
    }

    private ColorStateList getPressedColorSelector(int normalColor, int pressedColor) {
        // A ColorStateList picks the first spec the current state matches, so the empty spec must
        // stay last as the fallback.
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_activated},
                        new int[]{}
                },
                new int[]{
                        pressedColor,
                        pressedColor,
                        pressedColor,
                        normalColor
                }
        );
    }

    /**
     * Any positive per-corner radius switches to per-corner mode, which ignores the uniform
     * cornerRadius, including a half-height value from onLayout. For example, a top-left radius of
     * 8 with the other corners at 0 gives radii [8,8,0,0,0,0,0,0].
     */
    public final void applyDrawable(GradientDrawable d, int fillColor, int strokeColor) {
        d.setColor(fillColor);
        // 任一单独圆角已设置时按各角设置，否则使用统一圆角
        if (cornerRadiusTopLeft > 0 || cornerRadiusTopRight > 0 || cornerRadiusBottomRight > 0 || cornerRadiusBottomLeft > 0) {
            cornerRadii[0] = cornerRadiusTopLeft;
            cornerRadii[1] = cornerRadiusTopLeft;
            cornerRadii[2] = cornerRadiusTopRight;
            cornerRadii[3] = cornerRadiusTopRight;
            cornerRadii[4] = cornerRadiusBottomRight;
            cornerRadii[5] = cornerRadiusBottomRight;
            cornerRadii[6] = cornerRadiusBottomLeft;
            cornerRadii[7] = cornerRadiusBottomLeft;
            d.setCornerRadii(cornerRadii);
        } else {
            d.setCornerRadius(cornerRadius);
        }
        d.setStroke(strokeWidth, strokeColor);
    }


}
