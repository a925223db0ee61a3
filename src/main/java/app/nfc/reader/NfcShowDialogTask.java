/*
 * Shows the failure dialog for a PassportReadTask's outer reader. With a uiHelper it presents a
 * ConfirmDialog answered by NfcFirstDialogHandler inside reader.spareDialog; without one it shows
 * the tlk_nfc_invalid layout, whose recapture button clears dialogShowing and sessionFlag through
 * RecaptureClickListener.
 */
package app.nfc.reader;

import android.app.Dialog;
import android.widget.Button;

import app.dialog.ConfirmDialog;

import com.telletro.nfcreader.NfcReaderV2;

public class NfcShowDialogTask implements Runnable {

    public final NfcReaderV2.PassportReadTask task;

    public NfcShowDialogTask(NfcReaderV2.PassportReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Set before any dialog appears, so the restart tasks skip showTimeoutDialog while this
        // one is up.
        task.outer.sessionFlag = true;
        task.outer.dialogShowing = true;

        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.listener = new NfcFirstDialogHandler(task.outer);

        Dialog dialog = null;

        if (task.outer.uiHelper != null) {
            // Stored on the reader because NfcFirstDialogHandler dismisses reader.spareDialog when
            // answered.
            task.outer.spareDialog = new Dialog(task.outer, android.R.style.Theme_Black_NoTitleBar);
            task.outer.uiHelper.showDialog(task.outer.spareDialog, confirmDialog);
        } else {
            dialog = new Dialog(task.outer, android.R.style.Theme_Black_NoTitleBar);
            dialog.setContentView(com.telletro.card.R.layout.tlk_nfc_invalid);
            Button scan_again = (Button) dialog.findViewById(NfcResourceIds.tlk_recapture_card);
            scan_again.setOnClickListener(new RecaptureClickListener(task.outer, dialog));
            dialog.show();
        }
    }
}
