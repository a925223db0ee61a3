/*
 * Wraps the platform orientation event listener at UI sensor rate; the capture activity enables it
 * on resume and disables it on pause and destroy.
 */
package com.telletro.card.scan.macauID2013;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public final class OrientationListener extends OrientationEventListener
{
	public OrientationListener(Context context)
	{
		super(context, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onOrientationChanged(int orientation)
	{
	}
}
