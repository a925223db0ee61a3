/*
 * Listens for device orientation changes at UI sensor rate; its onOrientationChanged is empty, so
 * enabling it triggers no action here.
 */
package com.telletro.card.scan.macauID2002;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public final class SensorOrientationListener extends OrientationEventListener {
    public SensorOrientationListener(final Context context) {
        super(context, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public final void onOrientationChanged(final int orientation) {
    }
}
