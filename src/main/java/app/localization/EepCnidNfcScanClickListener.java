/*
 * Click handler that frees the EEP capture images and starts the NFC chip read. It disables its
 * button, stops speech, recycles each given bitmap, clears the preview, then calls
 * NfcCaptureLauncher with the MRZ from SessionState.
 */
package app.localization;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telletro.ekyc.AbstractCardCaptureActivity;
import com.telletro.ekyc.eepcnid.CaptureEepCnidActivity;
import com.telletro.utils.Logger;

import app.document.DocumentType;
import app.nfc.NfcCaptureLauncher;

public final class EepCnidNfcScanClickListener implements View.OnClickListener {
    public final CaptureEepCnidActivity activity;
    public final Button button;
    public final ImageView imageView;
    public final Bitmap[] bitmaps;

    public EepCnidNfcScanClickListener(CaptureEepCnidActivity activity, Button button, Bitmap[] bitmaps, ImageView imageView) {
        this.activity = activity;
        this.button = button;
        this.bitmaps = bitmaps;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        button.setEnabled(false);

        activity.ttsHelper.stop();

        for(Bitmap bitmap : bitmaps) {
            AbstractCardCaptureActivity.recycleBitmap(bitmap);
        }

        imageView.setImageBitmap(null);

        // Delay the permission check on Xiaomi devices
        if (Build.BRAND.equals("Xiaomi")) {
            Logger.debug("onNfcScan", "onNfcScan:setDelayCheckPermission(true)");
            NfcCaptureLauncher.inProgress = true;
        }
        // SessionState.eepInfo must already be set; if it is null this line throws before any
        // capture starts.
        NfcCaptureLauncher.startCapture(activity, "nfc/", "EN", SessionState.eepInfo.getMrz(), activity, 2, DocumentType.EEP);
    }

}
