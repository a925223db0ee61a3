package callback;

import android.graphics.Point;

import com.google.android.gms.vision.Frame;
import com.telletro.liveness.model.LivenessStatus;

/**
 * What the liveness face detector and its overlay report to the liveness screen.
 */
public interface FaceDetectionCallback {
    void updateDetectionStatus(LivenessStatus status);

    void updateDetectionArea(Point leftEyeCenter, Point rightEyeCenter, int measuredWidth, int previewWidth,
                             int displayWidth, int radius);

    boolean allowToBlink();

    boolean onOpenEyesImgDetected(Frame frame);

    boolean onCloseEyesImgDetected(Frame frame);
}
