/*
 * Answers the blockingDialog choice after a timeout. Both paths clear dialogShowing and timedOut;
 * cancel stops the timer and finishes the reader as cancelled, while proceed starts a new
 * one-minute NfcCountdownTimer ticking each second.
 */
package app.nfc.reader;

import android.app.Activity;

import app.dialog.ConfirmDialog;

import com.telletro.nfcreader.NfcReaderV2;

public class NfcThirdDialogHandler implements ConfirmDialog.ConfirmListener {
    public final NfcReaderV2 reader;

    public NfcThirdDialogHandler(NfcReaderV2 reader) {
        this.reader = reader;
    }

    @Override
    public void onCancelConfirm() {
        this.reader.dialogShowing = false;

        this.reader.cancelTimeoutTimer();
        this.reader.timedOut = false;
        this.reader.setResult(Activity.RESULT_CANCELED, null);
        this.reader.finish();

        this.reader.blockingDialog.dismiss();
    }

    @Override
    public void onProceedConfirm() {
        this.reader.dialogShowing = false;
        this.reader.blockingDialog.dismiss();


        // Clearing timedOut lets the restart tasks show the timeout dialog again once sessionFlag
        // is also false.
        this.reader.timedOut = false;
        this.reader.cancelTimeoutTimer();

        this.reader.timeoutTimer = new NfcCountdownTimer(
                this.reader,
                60000,
                1000);

        this.reader.timeoutTimer.start();
    }
}
