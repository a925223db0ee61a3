/*
 * Click handler that leaves the EEP result screen for a fresh scan: it disables its button, stops
 * speech, clears the preview, then hands the clicked view to the activity's onScan.
 */
package app.localization;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telletro.ekyc.eepcnid.CaptureEepCnidActivity;

public final class EepCnidRescanClickListener implements View.OnClickListener {
    public final CaptureEepCnidActivity activity;
    public final Button button;
    public final ImageView imageView;

    public EepCnidRescanClickListener(CaptureEepCnidActivity activity, Button button, ImageView imageView) {
        this.activity = activity;
        this.button = button;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        button.setEnabled(false);
        activity.ttsHelper.stop();
        imageView.setImageBitmap(null);
        activity.onScan(v);
    }

}
