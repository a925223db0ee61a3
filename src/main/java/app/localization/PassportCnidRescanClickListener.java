/*
 * Click handler that restarts passport CNID scanning. It disables its button, stops speech only
 * when getNfcTts returns non-null, calls the activity's onScan, and clears the preview only after
 * that.
 */
package app.localization;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telletro.ekyc.passportcnid.CapturePassportCnidActivity;

public final class PassportCnidRescanClickListener implements View.OnClickListener {
    public final CapturePassportCnidActivity activity;
    public final Button button;
    public final ImageView imageView;

    public PassportCnidRescanClickListener(CapturePassportCnidActivity activity, Button button, ImageView imageView) {
        this.activity = activity;
        this.button = button;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        button.setEnabled(false);
        if(CapturePassportCnidActivity.getNfcTts(activity)!=null) {
            activity.ttsHelper.stop();
        }

        // onScan runs before the image view is cleared, so the previous image is still attached
        // while onScan runs.
        activity.onScan(v);
        imageView.setImageBitmap(null);
    }

}
