/*
 * A View that draws one straight line, solid or dashed, through the centre of its padded area,
 * either vertically or horizontally. Attributes are read once in init; each setter updates its
 * field and requests a redraw, plus a layout pass when the measured size can change. The dash
 * effect is rebuilt whenever an interval changes, and it is applied only when lineType is
 * non-zero. Measurement asks for the line thickness plus padding across the line's axis, and for
 * only the padding along it.
 */
package cn.belnorex.ui.core;

import cn.belnorex.ui.core.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;


public class FineLine extends View {

    public Paint paint;
    public Path path;

    /**
     * Stroke thickness in pixels; it also sets the minimum size across the line.
     */
    public int lineWidth;
    public int lineColor;
    public int orientation;
    /**
     * 0 draws a solid line; any other value draws a dashed one.
     */
    public int lineType;
    public int intervalOn;
    public int intervalOff;
    public int intervalPhase;
    public DashPathEffect dashPathEffect;

    public FineLine( Context context ) {
        this(context, null);
    }

    public FineLine( Context context, AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    public FineLine( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi( Build.VERSION_CODES.LOLLIPOP )
    public FineLine( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Dash of intervalOn pixels, then a gap of intervalOff pixels, repeating, shifted by
     * intervalPhase. With the defaults 2/2/0 that gives 2 px on and 2 px off. onDraw sets this
     * object on the paint on every draw, so a rebuilt effect takes effect at the next draw.
     */
    public final void updateDashPathEffect( ) {
        dashPathEffect = new DashPathEffect(new float[]{intervalOn, intervalOff}, intervalPhase);
    }

    /**
     * Defaults are 1 px width, black, vertical, solid and 2 px intervals. The phase is read as a
     * plain integer, not as a dimension.
     */
    public final void init( Context context, AttributeSet attrs ) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FineLine);
        lineWidth = a.getDimensionPixelOffset(R.styleable.FineLine_uiCoreLineWidth, 1);
        lineColor = a.getColor(R.styleable.FineLine_uiCoreLineColor, Color.BLACK);
        orientation = a.getInt(R.styleable.FineLine_android_orientation, LinearLayout.VERTICAL);
        lineType = a.getInt(R.styleable.FineLine_uiCoreLineType, 0);
        intervalOn = a.getDimensionPixelOffset(R.styleable.FineLine_uiCoreIntervalOn, 2);
        intervalOff = a.getDimensionPixelOffset(R.styleable.FineLine_uiCoreIntervalOff, 2);
        intervalPhase = a.getInt(R.styleable.FineLine_uiCoreIntervalPhase, 0);
        a.recycle();

        updateDashPathEffect();

        path = new Path();
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * A vertical line needs only the vertical padding for its height, while a horizontal one adds
     * its thickness. For example, horizontal with width 2 and padding 4 top and 4 bottom gives 10.
     */
    private int getContentMinimumHeight( ) {
        return orientation == LinearLayout.VERTICAL
                ? getPaddingTop( ) + getPaddingBottom( )
                : lineWidth + getPaddingTop( ) + getPaddingBottom( );
    }

    private int getContentMinimumWidth( ) {
        return orientation == LinearLayout.VERTICAL
                ? lineWidth + getPaddingStart( ) + getPaddingEnd( )
                : getPaddingStart( ) + getPaddingEnd( );
    }

    @Override
    public void onDraw( Canvas canvas ) {
        super.onDraw(canvas);

        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        if (lineType == 0) {
            paint.setPathEffect(null);
        } else {
            paint.setPathEffect(dashPathEffect);
        }

        // Centre of the padded area, equal to start + (width - start - end) / 2. For example,
        // width 100 with padding 10 and 20 gives (100 + 10 - 20) / 2 = 45. The 1.0F factor makes
        // the division floating point.
        float xCenter = (getWidth( ) + getPaddingStart( ) - getPaddingEnd( ) * 1.0F) / 2;
        float yCenter = (getHeight( ) + getPaddingTop( ) - getPaddingBottom( ) * 1.0F) / 2;

        // Skips drawing when the centre falls outside the view, for instance when the padding
        // exceeds the size or the width is 0 (then xCenter is 0, which is not less than 0).
        if (xCenter < 0 || xCenter >= getWidth( ) || yCenter < 0 || yCenter >= getHeight( )) {
            return;
        }

        if (lineType == 0) {
            if (orientation == LinearLayout.VERTICAL) {
                canvas.drawLine(xCenter, getPaddingTop( ), xCenter, getHeight( ) - getPaddingBottom( ), paint);
            } else {
                canvas.drawLine(getPaddingStart( ), yCenter, getWidth( ) - getPaddingEnd( ), yCenter, paint);
            }
        } else {
            // The path field is reused across draws, so it is reset to stop earlier segments from
            // piling up.
            path.reset();
            if (orientation == LinearLayout.VERTICAL) {
                path.moveTo(xCenter, getPaddingTop( ));
                path.lineTo(xCenter, getHeight( ) - getPaddingBottom( ));
                canvas.drawPath(path, paint);
            } else {
                path.moveTo(getPaddingStart( ), yCenter);
                path.lineTo(getWidth( ) - getPaddingEnd( ), yCenter);
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * AT_MOST caps the preferred size, EXACTLY takes the parent's size, and UNSPECIFIED keeps the
     * preferred size. For example, a preferred 10 becomes 10 under AT_MOST 50, 50 under EXACTLY
     * 50, and 10 under UNSPECIFIED.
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
        // The larger of the content minimum and the suggested minimum, which comes from
        // minWidth/minHeight or the background.
        int minimumWidth = Math.max(getContentMinimumWidth( ), getSuggestedMinimumWidth( ));
        int minimumHeight = Math.max(getContentMinimumHeight( ), getSuggestedMinimumHeight( ));
        int resolvedWidth = resolveMeasureSize(minimumWidth, widthMeasureSpec);
        int resolveHeight = resolveMeasureSize(minimumHeight, heightMeasureSpec);

        setMeasuredDimension(resolvedWidth, resolveHeight);
    }

    public void setLineWidth( int lineWidth ) {
        // Width changes the measured size, so this needs a layout pass as well as a redraw.
        this.lineWidth = lineWidth;
        requestLayout();
        invalidate();
    }

    public void setLineColor( int lineColor ) {
        this.lineColor = lineColor;
        invalidate();
    }

    /**
     * Orientation decides which axis receives lineWidth during measurement, so a layout pass is
     * needed.
     */
    public void setOrientation( int orientation ) {
        this.orientation = orientation;
        requestLayout();
        invalidate();
    }

    /**
     * Size does not depend on the type, so a redraw is enough.
     */
    public void setLineType( int lineType ) {
        this.lineType = lineType;
        invalidate();
    }

    public void setIntervalOn( int intervalOn ) {
        this.intervalOn = intervalOn;
        updateDashPathEffect();
        invalidate();
    }

    public void setIntervalOff( int intervalOff ) {
        this.intervalOff = intervalOff;
        updateDashPathEffect();
        invalidate();
    }

    public void setIntervalPhase( int intervalPhase ) {
        this.intervalPhase = intervalPhase;
        updateDashPathEffect();
        invalidate();
    }
}
