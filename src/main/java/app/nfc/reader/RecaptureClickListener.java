package app.nfc.reader;

import android.app.Dialog;
import android.view.View;

import com.telletro.nfcreader.NfcReaderV2;

public class RecaptureClickListener implements View.OnClickListener {

    public final NfcReaderV2 reader;
    public final Dialog dialog;

    public RecaptureClickListener(NfcReaderV2 reader,
                                  Dialog dialog) {
        this.reader = reader;
        this.dialog = dialog;
    }

    /**
     * sessionFlag is not cleared here, so the restart tasks keep skipping the timeout dialog.
     */
    @Override
    public void onClick(View v) {
        // Only dialogShowing is cleared.
        this.reader.dialogShowing = false;
        this.dialog.dismiss();
    }

}
