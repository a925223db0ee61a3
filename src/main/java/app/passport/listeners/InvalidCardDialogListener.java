/*
 * Handles the recapture confirmation from the invalid-card prompt by dismissing the dialog it was
 * built with and restarting the camera preview on the passport activity.
 */
package app.passport.listeners;

import android.app.Dialog;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.scan.passport.GenericPassportActivity;

public final class InvalidCardDialogListener implements InvalidCardAction.OnInvalidCardActionListener
{
    public final GenericPassportActivity activity;
    public final Dialog dialog;

    @Override
    public final void onRecaptureConfirm()
    {
        // The dialog is closed before the preview restarts, which is the reverse of the retry
        // listener's order.
        dialog.dismiss();
        activity.startPreview();
    }

    public InvalidCardDialogListener(GenericPassportActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
