/*
 * Subscribes to the platform's device orientation events at UI sensor rate for the capture
 * activity, which enables it on resume and disables it on pause and destroy.
 */
package com.telletro.card.scan.card2018;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public final class CardOrientationListener extends OrientationEventListener {
	
	
	public CardOrientationListener(Context context) {
		super(context, SensorManager.SENSOR_DELAY_UI);
	}
	
	@Override
	public void onOrientationChanged(int orientation) {
	}
}
