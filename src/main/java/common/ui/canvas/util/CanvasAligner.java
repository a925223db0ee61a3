package common.ui.canvas.util;

import android.graphics.Canvas;

/**
 * Moves a capture overlay's canvas origin to where its next text is drawn: x across, and down to
 * offset + span / divisor.
 */
public final class CanvasAligner {
    private CanvasAligner() {
    }

    public static void translateToCenter(float span, float divisor, float offset, Canvas canvas, float x) {
        canvas.translate(x, offset + span / divisor);
    }
}
