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
     * sessionFlag is cleared here, so the restart tasks can show the timeout dialog again.
     */
    @Override
    public void onClick(View v) {
        // dialogShowing and sessionFlag are cleared.
        this.reader.dialogShowing = false;
        this.reader.sessionFlag = false;
        this.dialog.dismiss();
    }

}
