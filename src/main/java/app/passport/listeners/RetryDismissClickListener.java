/*
 * Restarts the camera preview and closes the dialog passed to the constructor whenever the bound
 * view is clicked.
 */
package app.passport.listeners;

import android.app.Dialog;
import android.view.View;

import com.telletro.card.scan.passport.GenericPassportActivity;

public final class RetryDismissClickListener implements View.OnClickListener
{
    public final GenericPassportActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view)
    {
        // The preview is restarted before the dialog is dismissed.
        activity.startPreview();
        dialog.dismiss();
    }

    public RetryDismissClickListener(GenericPassportActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
