/*
 * An OrientationEventListener at UI sensor rate whose callback does nothing; the activity only
 * enables and disables it around resume, pause and destroy.
 */
package com.telletro.card.scan.card2003FV;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public final class OrientationListener extends OrientationEventListener {

    public OrientationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public final void onOrientationChanged(int orientation) {
    }
}
