/*
 * Runs a DialogCallback when the dialog is cancelled; a null callback is accepted and makes the
 * cancel do nothing here.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final DialogCallback callback;

    public DialogCancelListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.call();
        }
    }
}
