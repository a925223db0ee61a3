/*
 * Handles a tap on the scan button: disables it, stops any speech from ttsHelper when one exists,
 * resets livenessSession, then hands the tapped view to activity.onCNIDScan.
 */
package app.ui.eepcnid;

import android.view.View;
import android.widget.Button;

import com.telletro.ekyc.eepcnid.CaptureEepCnidActivity;

public final class EepScanClickListener implements View.OnClickListener {
    public final CaptureEepCnidActivity activity;
    public final Button button;

    public EepScanClickListener(CaptureEepCnidActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        this.button.setEnabled(false);

        if (this.activity.ttsHelper != null) {
            this.activity.ttsHelper.stop();
        }
        // The reset runs before onCNIDScan, so the scan starts from a cleared liveness session.
        this.activity.livenessSession.reset();
        this.activity.onCNIDScan(v);
    }
}
