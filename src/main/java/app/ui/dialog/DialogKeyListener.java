/*
 * Routes dialog key events to DialogHelper.handleBackKey so the callback runs when back is
 * released; the key is never consumed here.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final DialogCallback callback;

    public DialogKeyListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        DialogHelper.handleBackKey(this.callback, dialog, keyCode, event);
        return false;
    }
}
