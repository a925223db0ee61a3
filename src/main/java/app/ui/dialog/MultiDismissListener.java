/*
 * Fans one dismiss event out to every listener in the public list, in insertion order;
 * DialogHelper fills the list and installs this object on its dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 多回调工具
 */
public class MultiDismissListener implements DialogInterface.OnDismissListener {

    public List<DialogInterface.OnDismissListener> listeners = new ArrayList<>();

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (DialogInterface.OnDismissListener listener : listeners) {
            listener.onDismiss(dialog);
        }
    }
}
