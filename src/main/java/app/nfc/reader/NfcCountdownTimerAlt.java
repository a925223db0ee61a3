/*
 * Behaves line for line like NfcCountdownTimer: onTick copies millisUntilFinished into
 * reader.remainingMillis, and onFinish hands the reader to NfcReaderV2.showErrorDialog once the
 * countdown expires.
 */
package app.nfc.reader;

import android.os.CountDownTimer;

import com.telletro.nfcreader.NfcReaderV2;

public class NfcCountdownTimerAlt extends CountDownTimer {

    public final NfcReaderV2 reader;

    public NfcCountdownTimerAlt(NfcReaderV2 reader,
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
