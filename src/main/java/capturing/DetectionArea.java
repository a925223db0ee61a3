package capturing;

import android.graphics.Point;

/**
 * Where the user's eyes must be during liveness capture: the two eye circles on screen (centres and
 * radius) and the horizontal offset of the camera preview inside the view.
 */
public class DetectionArea {
    public final Point leftEyeCenter;
    public final Point rightEyeCenter;
    public final float xOffset;
    public final int radius;

    public DetectionArea(Point leftEyeCenter, Point rightEyeCenter, float xOffset, int radius) {
        this.leftEyeCenter = leftEyeCenter;
        this.rightEyeCenter = rightEyeCenter;
        this.xOffset = xOffset;
        this.radius = radius;
    }
}
