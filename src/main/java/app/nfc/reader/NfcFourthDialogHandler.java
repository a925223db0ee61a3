/*
 * Answers the confirm dialog held in reader.blockingDialog. Cancel stops the timer and finishes
 * the reader as cancelled; proceed replaces timeoutTimer with a new NfcCountdownTimer of 60000 ms
 * ticking every 1000 ms, so remainingMillis counts down again from about one minute. Unlike
 * NfcThirdDialogHandler, timedOut is left as it is.
 */
package app.nfc.reader;

import android.app.Activity;

import app.dialog.ConfirmDialog;

import com.telletro.nfcreader.NfcReaderV2;

public class NfcFourthDialogHandler implements ConfirmDialog.ConfirmListener {
    public final NfcReaderV2 reader;

    public NfcFourthDialogHandler(NfcReaderV2 reader) {
        this.reader = reader;
    }

    @Override
    public void onCancelConfirm() {
        this.reader.dialogShowing = false;
        this.reader.cancelTimeoutTimer();

        this.reader.setResult(Activity.RESULT_CANCELED, null);
        this.reader.finish();

        this.reader.blockingDialog.dismiss();
    }

    @Override
    public void onProceedConfirm() {
        this.reader.dialogShowing = false;
        this.reader.blockingDialog.dismiss();

        this.reader.cancelTimeoutTimer();

        this.reader.timeoutTimer = new NfcCountdownTimer(
                this.reader,
                60000,
                1000);

        this.reader.timeoutTimer.start();
    }
}
