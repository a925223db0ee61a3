package com.telletro.card.scan.cnGen2;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Listener for device orientation changes; no action is taken on a change.
 */
public class OrientationChangeListener extends OrientationEventListener {
    /**
     * Orientation events arrive at the SENSOR_DELAY_UI rate.
     */
    public OrientationChangeListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Events are ignored here.
     */
    @Override
    public void onOrientationChanged(int i) {
    }

}
