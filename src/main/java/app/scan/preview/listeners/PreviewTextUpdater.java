/*
 * When run, copies the activity's tipText into its hintView, reading both at run time, and does
 * nothing if the view is still null.
 */
package app.scan.preview.listeners;

import android.widget.TextView;

import com.telletro.card.scan.passport.PreviewActivity;

public final class PreviewTextUpdater implements Runnable {
    public final PreviewActivity activity;

    public PreviewTextUpdater(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TextView hintView = activity.hintView;
        if (hintView != null) {
            hintView.setText(activity.tipText);
        }
    }
}
