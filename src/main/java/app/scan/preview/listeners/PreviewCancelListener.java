/*
 * Routes the answer from a cancel prompt back to its PreviewActivity. Confirming finishes the
 * activity with RESULT_CANCELED and no data; denying only dismisses the activity's dialog and
 * keeps the preview open.
 */
package app.scan.preview.listeners;

import android.app.Activity;

import com.telletro.callback.CancelAction;
import com.telletro.card.scan.passport.PreviewActivity;

public final class PreviewCancelListener implements CancelAction.OnCancelListener {
    public final PreviewActivity activity;

    public PreviewCancelListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelConfirm() {
        activity.finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public void onCancelDenied() {
        activity.dialog.dismiss();
    }
}
