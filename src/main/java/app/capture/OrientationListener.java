/*
 * Wraps Android's OrientationEventListener at SENSOR_DELAY_UI rate; its onOrientationChanged
 * callback is empty, so enabling it triggers no orientation handling.
 */
package app.capture;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public final class OrientationListener extends OrientationEventListener {

    public OrientationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }
}
