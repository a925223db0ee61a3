/*
 * Restarts the camera preview when the retake view is clicked, then closes the dialog held in the
 * activity's invalidCardDialog field.
 */
package app.passport.listeners;

import android.view.View;

import com.telletro.card.scan.passport.GenericPassportActivity;

public final class RetakeClickListener implements View.OnClickListener
{
    public final GenericPassportActivity activity;

    @Override
    public final void onClick(View view)
    {
        activity.startPreview();
        // The dialog is read from the activity at click time, so that field must be non-null by
        // then.
        activity.invalidCardDialog.dismiss();
    }

    public RetakeClickListener(GenericPassportActivity activity)
    {
        this.activity = activity;
    }
}
