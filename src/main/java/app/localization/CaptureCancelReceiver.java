/*
 * Lets a broadcast end the capture activity this receiver was built with, setting the result
 * before finishing so that the caller gets it.
 */
package app.localization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telletro.ekyc.AbstractCardCaptureActivity;

public final class CaptureCancelReceiver extends BroadcastReceiver {
    /**
     * Typed as CaptureMarker, but onReceive casts it to AbstractCardCaptureActivity, so any other
     * implementation throws ClassCastException on the first broadcast.
     */
    public CaptureMarker mActivity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // finish the capture activity with result code 2
        AbstractCardCaptureActivity activity = (AbstractCardCaptureActivity) this.mActivity;
        activity.setResult(2, null);
        activity.finish();
    }

    public CaptureCancelReceiver(CaptureMarker captureMarker) {
        this.mActivity = captureMarker;
    }
}
