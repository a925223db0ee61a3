/*
 * Orientation-event listener built by the activity at UI sensor rate; the activity enables it on
 * resume and disables it on pause and destroy.
 */
package com.telletro.card.scan.card2003;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener {

    public OrientationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }

}
