/*
 * Orientation event listener sampling at UI sensor rate; its callback ignores every reading, so
 * enabling it triggers no rotation handling.
 */
package com.telletro.card.scan.cardEep;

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
