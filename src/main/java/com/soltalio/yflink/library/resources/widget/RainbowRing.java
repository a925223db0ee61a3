/*
 * Custom view that paints a ring chart in layers: a full disc in the default ring color, one
 * filled pie wedge per segment over the same bounds, then an inner disc that covers the middle so
 * only a band of ringWidth stays visible. An optional label and number are drawn in the center
 * last. onMeasure computes the shared ringBounds, innerBounds and center that onDraw uses. setData
 * swaps the segment list and center strings. The first draw that finds segments starts a 500 ms
 * animator whose value scales every sweep from 0 to full.
 */
package com.soltalio.yflink.library.resources.widget;

import androidx.core.content.ContextCompat;
import cn.belnorex.ui.core.R;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.util.AppUtils;


import java.util.ArrayList;
import java.util.List;

public class RainbowRing extends View {

    /**
     * These color fields hold color resource ids, which are resolved to colors with ContextCompat
     * at each draw.
     */
    public final int defaultRingColor;
    public final int innerCircleColor;
    public int ringWidth;
    public final int centerTextColor;
    public final float centerTextSize;
    public final float centerNumberSize;
    public int defaultWidth;
    public int defaultHeight;
    /**
     * One paint object is reused for every shape and text, so each drawing step resets it first.
     */
    public TextPaint textPaint;
    public RectF ringBounds;
    public PointF center;
    public RectF innerBounds;
    public String centerText;
    public String centerNumber;
    public List<Segment> segments;
    /**
     * This stays true until the first draw with segments and is never set back, so the sweep
     * animation plays at most once per view.
     */
    public boolean animationPending;
    /**
     * Multiplier from 0 to 1 on each segment's sweep, written by the animator's update listener.
     */
    public float animationProgress;
    public final ValueAnimator animator;
    /**
     * numberColor starts as the centerNumberColor resolved value; setData may replace it via numberColorRes.
     */
    public int numberColor;
    public int centerNumberColor;
    public boolean centerShown;

    public RainbowRing(Context context) {
        this(context, null);
    }

    public RainbowRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainbowRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerShown = true;
        centerText = "";
        centerNumber = "";
        segments = new ArrayList<>();
        animationPending = true;
        animationProgress = 1f;
        animator = ValueAnimator.ofFloat(0f, 1);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RainbowRing);

        defaultRingColor = a.getResourceId(R.styleable.RainbowRing_defaultRingColor, R.color.resources_color_e5efff);
        innerCircleColor = a.getResourceId(R.styleable.RainbowRing_innerCircleColor, R.color.resources_color_ff);
        centerTextColor = a.getResourceId(R.styleable.RainbowRing_centerTextColor, R.color.resources_color_66);
        centerNumberColor = a.getResourceId(R.styleable.RainbowRing_centerNumberColor, R.color.resources_color_66);
        numberColor = ContextCompat.getColor(context, centerNumberColor);
        ringWidth = a.getDimensionPixelSize(R.styleable.RainbowRing_ringWidth, AppUtils.dpToPx(15));
        centerTextSize = a.getDimension(R.styleable.RainbowRing_centerTextSize, AppUtils.spToPx(11));
        centerNumberSize = a.getDimension(R.styleable.RainbowRing_centerNumberSize, AppUtils.spToPx(20));
        // The XML attribute overrides the default of true set above.
        centerShown = a.getBoolean(R.styleable.RainbowRing_centerShow, centerShown);
        a.recycle();

        // Both default sizes are 90dp; onMeasure falls back to them when the parent does not fix
        // the size.
        defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics());
        defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics());

        textPaint = new TextPaint();
        ringBounds = new RectF();
        innerBounds = new RectF();
        center = new PointF();

        animator.setDuration(500);
        // Each frame stores the animated fraction and redraws.
        animator.addUpdateListener(animation -> {
            animationProgress = (float) animation.getAnimatedValue();
            this.invalidate();
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending jumps the animator to its final value, so it stops driving invalidations once the
        // view is detached.
        animator.end();
    }

    @Override
    public void onDraw(Canvas canvas) {

        //Layer 1
        if (segments.isEmpty()) {
            // With no data, only the default disc and the inner disc are painted, which gives a
            // plain ring.
            drawDefaultRing(canvas);
            drawInnerCircle(canvas);
        } else {
            // The segment sweep animation runs once, on the first draw with data
            if (animationPending) {
                animationPending = false;
                animator.start();
            }

            drawDefaultRing(canvas);

            textPaint.reset();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);

            for (int i = 0, size = segments.size(); i < size; i++) {
                textPaint.setColor(segments.get(i).color);
                // Wedges use center true, so each fills a pie slice down to the middle, and the
                // inner disc drawn next hides that part. Example: a sweep of 90 at progress 0.5
                // draws 45 degrees.
                canvas.drawArc(ringBounds, segments.get(i).startAngle, segments.get(i).sweepAngle * animationProgress, true, textPaint);
            }

            drawInnerCircle(canvas);
        }

        if (centerShown) {
            textPaint.reset();
            textPaint.setTextSize(centerTextSize);
            textPaint.setColor(ContextCompat.getColor(getContext(), centerTextColor));
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // The label baseline sits one line height below the number: with metrics top -12 and
            // bottom 3 it lands at center.y + 15 + 5dp, while the number's baseline is at center.y
            // + 5dp.
            canvas.drawText(centerText, center.x, (center.y - metrics.top + metrics.bottom + AppUtils.dpToPx(5)), textPaint);

            textPaint.reset();
            textPaint.setTextSize(centerNumberSize);
            textPaint.setColor(numberColor);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerNumber, center.x, (center.y + AppUtils.dpToPx(5)), textPaint);
        }
    }

    public final void drawInnerCircle(Canvas canvas) {
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(ContextCompat.getColor(getContext(), innerCircleColor));
        // An angle of -90 starts at the top, and a 360 sweep fills the whole oval.
        canvas.drawArc(innerBounds, -90, 360, true, textPaint);
    }

    public final void drawDefaultRing(Canvas canvas) {
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(ContextCompat.getColor(getContext(), defaultRingColor));
        canvas.drawArc(ringBounds, -90, 360, true, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize, heightSize;

        // resolveSize keeps the 90dp default unless the spec is exact, or is at-most with a
        // smaller limit.
        widthSize = resolveSize(defaultWidth, widthMeasureSpec);
        heightSize = resolveSize(defaultHeight, heightMeasureSpec);

        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int endX = widthSize - getPaddingRight();
        int endY = heightSize - getPaddingBottom();

        this.ringBounds.set(startX, startY, endX, endY);
        // Example: a 180px square with no padding and ringWidth 30px gives a ring rect of 0..180
        // and an inner rect of 30..150, leaving a 30px band. Non-square sizes give ovals.
        this.innerBounds.set(startX + ringWidth, startY + ringWidth, endX - ringWidth, endY - ringWidth);

        this.center.set(ringBounds.centerX(), ringBounds.centerY());

        setMeasuredDimension(widthSize, heightSize);
    }

    public void setData(RingData data) {
        if (data == null) {
            return;
        }

        // The caller's list is kept by reference, not copied.
        this.segments = data.segments;

        // Null strings keep the previous text, so callers can update only some of the center
        // content.
        if (data.centerText != null) {
            centerText = data.centerText;
        }

        // A numberColorRes of -1 keeps the current number color; any other value is treated as a
        // color resource id.
        if (data.numberColorRes != -1) {
            centerNumberColor = data.numberColorRes;
            this.numberColor = ContextCompat.getColor(getContext(), centerNumberColor);
        }

        if(data.centerNumber != null) {
            centerNumber = data.centerNumber;
        }

        invalidate();
    }

    public static class RingData {
        public List<Segment> segments;
        public String centerText;
        public String centerNumber;
        public int numberColorRes = -1;

        public RingData(List<Segment> segments) {
            this.segments = segments;
        }
    }

    /**
     * startAngle and sweepAngle are Canvas.drawArc degrees, with 0 at three o'clock and increasing
     * clockwise; color is painted directly as a color value, not a resource id.
     */
    public static class Segment {
        public float startAngle;
        public float sweepAngle;
        public int color;

        public Segment(float startAngle, float sweepAngle, int color) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.color = color;
        }
    }
}
