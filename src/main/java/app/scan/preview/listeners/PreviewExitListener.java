/*
 * Handles a dialog click by finishing its PreviewActivity. Both arguments are ignored, so every
 * button wired to this listener closes the screen.
 */
package app.scan.preview.listeners;

import android.content.DialogInterface;

import com.telletro.card.scan.passport.PreviewActivity;

public final class PreviewExitListener implements DialogInterface.OnClickListener {
    public final PreviewActivity activity;

    public PreviewExitListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
