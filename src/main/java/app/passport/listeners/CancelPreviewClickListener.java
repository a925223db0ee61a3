/*
 * Closes the preview screen when its view is clicked and reports a cancelled result to whichever
 * activity started it.
 */
package app.passport.listeners;

import android.app.Activity;
import android.view.View;

import com.telletro.card.scan.passport.PreviewActivity;

public final class CancelPreviewClickListener implements View.OnClickListener
{
    public final PreviewActivity activity;

    @Override
    public final void onClick(View view)
    {
        // The result is set before finish so that the caller receives RESULT_CANCELED when this
        // activity returns.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    public CancelPreviewClickListener(PreviewActivity activity)
    {
        this.activity = activity;
    }
}
