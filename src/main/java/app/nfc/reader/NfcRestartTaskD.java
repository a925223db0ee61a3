/*
 * Checks the PassportReadTask's outer reader at run time and shows its timeout dialog only while
 * sessionFlag and timedOut are both false.
 */
package app.nfc.reader;

import com.telletro.nfcreader.NfcReaderV2;

public class NfcRestartTaskD implements Runnable {
    public final NfcReaderV2.PassportReadTask task;

    public NfcRestartTaskD(NfcReaderV2.PassportReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        if (!task.outer.sessionFlag && !task.outer.timedOut) {
            NfcReaderV2.showTimeoutDialog(task.outer);
        }
    }
}
