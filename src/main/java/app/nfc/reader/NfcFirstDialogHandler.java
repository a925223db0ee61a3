/*
 * Answers the confirm dialog that NfcShowDialogTask shows in reader.spareDialog. Both choices
 * clear dialogShowing and sessionFlag, which reopens the restart tasks' path to the timeout
 * dialog; cancel also stops the timer and closes the reader with RESULT_CANCELED and no data.
 */
package app.nfc.reader;

import android.app.Activity;

import app.dialog.ConfirmDialog;

import com.telletro.nfcreader.NfcReaderV2;

public class NfcFirstDialogHandler implements ConfirmDialog.ConfirmListener {
    public final NfcReaderV2 reader;

    public NfcFirstDialogHandler(NfcReaderV2 reader) {
        this.reader = reader;
    }

    @Override
    public void onCancelConfirm() {
        this.reader.dialogShowing = false;
        this.reader.sessionFlag = false;

        this.reader.cancelTimeoutTimer();
        this.reader.setResult(Activity.RESULT_CANCELED, null);
        this.reader.finish();
        this.reader.spareDialog.dismiss();
    }

    @Override
    public void onProceedConfirm() {
        this.reader.dialogShowing = false;
        this.reader.sessionFlag = false;
        this.reader.spareDialog.dismiss();
    }
}
