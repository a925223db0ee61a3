/*
 * Broadcast receiver that calls its listener's onFinishActivity for every broadcast, ignoring the
 * intent's contents; a null listener makes it do nothing.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishReceiver extends BroadcastReceiver {

	public OnFinishListener listener;

	public FinishReceiver(OnFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.onFinishActivity();
		}
	}
}
