/*
 * Draws an ImageSpan's drawable centered on the middle of the text's ascent-descent box instead of
 * on the baseline.
 */
package app.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

class CenteredImageSpan(
    context: Context, @DrawableRes drawableResId: Int
) : ImageSpan(context, drawableResId) {
    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val b = drawable
        val fontMetricsInt = paint.fontMetricsInt

        // Example: y 100, ascent -30 and descent 8 give a middle at 89, so a 40 px drawable is
        // moved to 69.
        val transY = ((y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2f -
                b.bounds.bottom / 2f)
        canvas.save()
        canvas.translate(x, transY)
        b.draw(canvas)
        canvas.restore()
    }
}
