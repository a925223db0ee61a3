/*
 * Click handler for the passport CNID result screen that moves on to NFC reading. It disables its
 * button, may stop speech, and recycles each supplied bitmap and clears the preview before the
 * capture starts. It wraps the launch so that a SystemErrorException is printed and does not
 * propagate.
 */
package app.localization;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telletro.ekyc.AbstractCardCaptureActivity;
import com.telletro.ekyc.passportcnid.CapturePassportCnidActivity;
import com.telletro.utils.Logger;
import com.telletro.utils.SystemErrorException;

import app.document.DocumentType;
import app.nfc.NfcCaptureLauncher;

/**
 * Frees the captured images, then starts the NFC read of a CNPASSPORT document using the MRZ held
 * in MultiCardSession.
 */
public final class PassportCnidNfcScanClickListener implements View.OnClickListener {
    public final CapturePassportCnidActivity activity;
    public final Button button;
    public final ImageView imageView;
    public final Bitmap[] bitmaps;

    public PassportCnidNfcScanClickListener(CapturePassportCnidActivity activity, Button button, Bitmap[] bitmaps, ImageView imageView) {
        this.activity = activity;
        this.button = button;
        this.bitmaps = bitmaps;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        button.setEnabled(false);

        // Speech is stopped only when getCancelDialogTts returns non-null for this activity;
        // otherwise activity.ttsHelper keeps running.
        if(CapturePassportCnidActivity.getCancelDialogTts(activity)!=null) {
            activity.ttsHelper.stop();
        }

        for(Bitmap bitmap : bitmaps) {
            AbstractCardCaptureActivity.recycleBitmap(bitmap);
        }

        imageView.setImageBitmap(null);
        try{
            // Keeps the checked catch below valid
            if (false) {
                throw (SystemErrorException) null;
            }
            // Delay the permission check on Xiaomi devices
            if (Build.BRAND.equals("Xiaomi")) {
                Logger.debug("onNfcScan", "onNfcScan:setDelayCheckPermission(true)");
                NfcCaptureLauncher.inProgress = true;
            }
            // The language comes from the activity and the MRZ from MultiCardSession.passportInfo,
            // which must be set before the click or this call throws.
            NfcCaptureLauncher.startCapture(activity, "nfc/", activity.language, MultiCardSession.passportInfo.getMrz2(), activity, 2, DocumentType.CNPASSPORT);
        }catch (SystemErrorException se){
            se.printStackTrace();
        }

    }

}
