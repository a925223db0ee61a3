/*
 * Draws a password field as a row of maxPasswordLength boxes, separated by innerPadding, and
 * centres a character in each of the first passwordLength boxes. Those counts, passwordVisible and
 * maskCharacter are inherited from PasswordEditText. initAttributes turns dp defaults into pixels,
 * lets styled attributes override them and builds both paints. onMeasure sizes the view to fit the
 * boxes. onDraw never calls super.onDraw, so only the boxes and the characters are drawn.
 */
package cn.belnorex.ui.core.password;

import cn.belnorex.ui.core.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import i.a.f.a.password.PasswordEditText;

/**
 * <p>
 * 跟PasswordEditText结合使用。
 * 方框之间有间距的格子密码输入框。
 * </p>
 * 只有contentBackground非0时才填充方框背景。
 */
public class GridPaddingPwdEditText extends PasswordEditText {

    /**
     * Transparent also means no fill: onDraw skips the fill pass when this equals
     * Color.TRANSPARENT.
     */
    public int contentBackgroundColor = Color.TRANSPARENT;
    public int borderColor = Color.BLACK;
    /**
     * The defaults for width and radius are in dp and become pixels in initAttributes.
     * innerPadding stays 0 px unless the attribute sets it.
     */
    public int borderWidth = 1;
    public int borderRadius = 0;
    public int innerPadding = 0;
    public int inputBoxWidth = 0;
    public int inputBoxHeight = 0;

    public Paint textPaint;
    public Paint borderPaint;
    public RectF boxRect;

    public GridPaddingPwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public GridPaddingPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GridPaddingPwdEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * The dp conversion runs before the attributes are read, so the converted values act only as
     * fallbacks. Attribute values arrive already in pixels. The cast truncates: at density 2, 1dp
     * gives 2px, but at density 0.75 it gives 0.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, dm);
        borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderRadius, dm);
        inputBoxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm);
        inputBoxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GridPaddingPwdEditText, 0, 0);
        contentBackgroundColor = a.getColor(R.styleable.GridPaddingPwdEditText_uiCoreContentBackground, contentBackgroundColor);
        borderColor = a.getColor(R.styleable.GridPaddingPwdEditText_uiCoreBorderColor, borderColor);
        borderWidth = a.getDimensionPixelOffset(R.styleable.GridPaddingPwdEditText_uiCoreBorderWidth, borderWidth);
        borderRadius = a.getDimensionPixelOffset(R.styleable.GridPaddingPwdEditText_uiCoreBorderRadius, borderRadius);
        innerPadding = a.getDimensionPixelOffset(R.styleable.GridPaddingPwdEditText_uiCoreInnerPadding, innerPadding);
        inputBoxWidth = a.getDimensionPixelOffset(R.styleable.GridPaddingPwdEditText_uiCoreInputBoxWidth, inputBoxWidth);
        inputBoxHeight = a.getDimensionPixelOffset(R.styleable.GridPaddingPwdEditText_uiCoreInputBoxHeight, inputBoxHeight);

        a.recycle();

        // border color paint
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        // input password paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 这里设置字体大小来作为字符(点)的尺寸。
        textPaint.setTextSize(getTextSize());
        // rect to draw box
        boxRect = new RectF(0, 0, 0, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED compute a content size; EXACTLY keeps the given size. E.g.
        // 6 boxes of 50px with 10px padding and no compound padding: 300 + 50 = 350.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = (inputBoxWidth * maxPasswordLength)                // default size = box total size
                    + ((maxPasswordLength - 1) * innerPadding)        // margin size
                    + getCompoundPaddingLeft()                        // text padding
                    + getCompoundPaddingRight();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = inputBoxHeight + getCompoundPaddingTop() +
                    getCompoundPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The baseline centres the glyphs on the whole view height, and ascent is negative.
        // Example: height 100, ascent -28 and descent 7 give (100 - 7 + 28) / 2 = 60.
        int y = (int) ((getHeight() - textPaint.descent() - textPaint.ascent()) / 2);
        // A stroke straddles its path, so insetting the rectangle by half the width keeps the
        // border inside the box.
        int halfBorderWidth = borderWidth / 2;

        // draw box bg
        for (int i = 0; i < maxPasswordLength; i++) {
            // Example: boxes 50 wide with padding 10 put box 2 at 2 * 60 = 120 past the left
            // padding.
            int marginLeft = i * (inputBoxWidth + innerPadding);
            int paddingTop = 0;
            int left = getCompoundPaddingLeft() + marginLeft;
            int top = getCompoundPaddingTop() + paddingTop;
            int right = left + inputBoxWidth;
            int bottom = top + inputBoxHeight;

            // fill
            if (contentBackgroundColor != Color.TRANSPARENT) {
                boxRect.set(left, top, right, bottom);
                borderPaint.setStyle(Paint.Style.FILL);
                borderPaint.setColor(contentBackgroundColor);
                canvas.drawRoundRect(boxRect, borderRadius, borderRadius, borderPaint);
            }

            // border
            boxRect.set(left + halfBorderWidth, top + halfBorderWidth,
                    right - halfBorderWidth, bottom - halfBorderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            canvas.drawRoundRect(boxRect, borderRadius, borderRadius, borderPaint);
        }

        // draw password
        for (int i = 0; i < passwordLength; i++) {
            int marginLeft = (inputBoxWidth + innerPadding) * i;
            int x = getCompoundPaddingLeft() + marginLeft;
            String s;
            if (passwordVisible) {
                // show text in plain form.
                s = getText().toString().substring(i, i + 1);
            } else {
                // use mask char to replace the real text.
                s = maskCharacter;
            }
            // With the CENTER text alignment set in initAttributes, adding half the box width
            // centres the character in box i.
            canvas.drawText(s, x + inputBoxWidth / 2, y, textPaint);
        }
    }
}
