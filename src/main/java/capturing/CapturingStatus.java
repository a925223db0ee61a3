package capturing;

import com.telletro.liveness.model.DevicePositionStatus;
import com.telletro.liveness.model.LivenessStatus;

/**
 * The state of a liveness capture: the blink status, the device position and whether a blink is
 * accepted now. Each change is passed on to the listener (LivenessActivity).
 */
public class CapturingStatus {
    public interface StatusListener {
        void onLivenessStateChanged(LivenessStatus status);

        void onDevicePositionChanged(DevicePositionStatus status);
    }

    public LivenessStatus status = LivenessStatus.AWAIT;
    public DevicePositionStatus devicePosition = DevicePositionStatus.INVALID_POSITION;
    public boolean blinkAllowed;
    public StatusListener listener;

    public void updateStatus(LivenessStatus newStatus) {
        status = newStatus;
        if (listener != null) {
            listener.onLivenessStateChanged(newStatus);
        }
    }

    public void updateStatus(DevicePositionStatus newPosition) {
        devicePosition = newPosition;
        if (listener != null) {
            listener.onDevicePositionChanged(newPosition);
        }
    }
}
