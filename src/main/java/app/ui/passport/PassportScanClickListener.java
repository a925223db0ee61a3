/*
 * Handles a tap on the passport scan button: disables it, stops activity.ttsHelper when
 * getTimeoutRetryTts returns non-null, then calls activity.onCNIDScan with the view. Unlike
 * EepScanClickListener, no liveness session is reset.
 */
package app.ui.passport;

import android.view.View;
import android.widget.Button;

import com.telletro.ekyc.passportcnid.CapturePassportCnidActivity;

public final class PassportScanClickListener implements View.OnClickListener {
    public final CapturePassportCnidActivity activity;
    public final Button button;

    public PassportScanClickListener(CapturePassportCnidActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {

        this.button.setEnabled(false);

        if (CapturePassportCnidActivity.getTimeoutRetryTts(this.activity) != null) {
            this.activity.ttsHelper.stop();
        }

        this.activity.onCNIDScan(v);
    }
}
