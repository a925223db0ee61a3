/*
 * Drives the reader's timeout countdown on Android's CountDownTimer: each tick writes the time
 * left into reader.remainingMillis, and expiry calls NfcReaderV2.showErrorDialog with the same
 * reader.
 */
package app.nfc.reader;

import android.os.CountDownTimer;

import com.telletro.nfcreader.NfcReaderV2;

public class NfcCountdownTimer extends CountDownTimer {

    public final NfcReaderV2 reader;

    public NfcCountdownTimer(NfcReaderV2 reader,
                             long millisInFuture,
                             long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.reader = reader;
    }

    @Override
    public void onFinish() {
        NfcReaderV2.showErrorDialog(this.reader);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.reader.remainingMillis = millisUntilFinished;
    }

}
