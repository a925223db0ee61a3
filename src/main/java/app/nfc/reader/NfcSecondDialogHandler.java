/*
 * Answers the confirm dialog held in reader.dialog: both choices clear dialogShowing and dismiss
 * it, and cancel also finishes the reader with RESULT_CANCELED. Neither touches sessionFlag,
 * timedOut or the timeout timer.
 */
package app.nfc.reader;

import android.app.Activity;

import app.dialog.ConfirmDialog;

import com.telletro.nfcreader.NfcReaderV2;

public class NfcSecondDialogHandler implements ConfirmDialog.ConfirmListener {
    public final NfcReaderV2 reader;

    public NfcSecondDialogHandler(NfcReaderV2 reader) {
        this.reader = reader;
    }

    @Override
    public void onCancelConfirm() {
        this.reader.dialogShowing = false;

        this.reader.setResult(Activity.RESULT_CANCELED, null);
        this.reader.finish();

        this.reader.dialog.dismiss();
    }

    @Override
    public void onProceedConfirm() {
        this.reader.dialogShowing = false;
        this.reader.dialog.dismiss();
    }
}
