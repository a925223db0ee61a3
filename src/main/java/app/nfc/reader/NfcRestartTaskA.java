/*
 * Runs on behalf of a PassportReadTask and calls NfcReaderV2.showTimeoutDialog on its outer reader
 * only when sessionFlag and timedOut are both false.
 */
package app.nfc.reader;

import com.telletro.nfcreader.NfcReaderV2;

public class NfcRestartTaskA implements Runnable {
    public final NfcReaderV2.PassportReadTask task;

    public NfcRestartTaskA(NfcReaderV2.PassportReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.outer.sessionFlag && !task.outer.timedOut) {
            NfcReaderV2.showTimeoutDialog(task.outer);
        }
    }
}
